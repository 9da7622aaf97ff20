/*
 * Options type passed through each send and get call; it declares no members.
 */
package ai.grazie.client.common.model

class RequestOptions
