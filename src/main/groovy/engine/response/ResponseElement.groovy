package engine.response

/** A handle on one node of a response; embElement is the node it wraps. */
class ResponseElement {

    Object embElement

    static ResponseElement typeEmbedded(Object o) {
        return new ResponseElement(embElement: o)
    }
}
