/*
 * Holds the tree a response is built into. The root carries the ack, header, options, suggestions,
 * limit balances, loyalty and prices. Each option holds promos, each promo holds benefits and
 * condition participants, and each benefit holds applies, combo participants and redeem options.
 */
package engine.response

import catalog.Item

/** The in-memory response that ResponseEmbedded builds: the root and its node classes. */
class EmbeddedResponse {

    int ack
    ERHeader header = new ERHeader()
    List<EROption> options = []
    List<ERSuggestion> suggestions = []
    List<Map> limitBalances = []
    ResponseLoyalty loyalty
    /**
     * No initializer, so prices stays null until a price list is set.
     */
    ERPriceInfo prices

    static class ERHeader {
        String storeId
        String transactionId
    }

    static class EROption {
        List<ERPromo> promos = []
    }

    static class ERPromo {
        String id
        String name
        List<ERBenefit> benefits = []
        List<ERConditionParticipants> conditionParticipants = []
    }

    static class ERBenefit {
        Map attributes = [:]
        List<ERApply> applies = []
        List comboParticipants = []
        /**
         * Unlike the other lists this one starts null, so a redeem list has to be created before
         * options can be read from it.
         */
        List<ERRedeemOption> redeemOptions
    }

    static class ERApply {
        Integer seq
        BigDecimal amount
    }

    static class ERSuggestion {
        Integer itemSeq
        String promoId
    }

    static class ERConditionParticipants {
        String type
        Map attributes
    }

    static class ERRedeemOption {
        Map option
    }

    static class ERPriceInfo {
        Date lastUpdate
        List<Item> items
    }
}
