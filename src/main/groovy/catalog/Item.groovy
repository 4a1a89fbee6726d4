package catalog

/** A catalogue item, listed in the price info of a response. */
class Item {
}
