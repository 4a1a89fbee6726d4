package engine.response

/** The loyalty part of a response, kept on the root as given. */
class ResponseLoyalty {
}
