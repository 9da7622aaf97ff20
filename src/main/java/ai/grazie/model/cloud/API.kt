/*
 * Names an endpoint by its path, which cloud clients append to their base url.
 */
package ai.grazie.model.cloud

class API(val path: String)
