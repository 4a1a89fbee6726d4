/*
 * Builds the response as an in-memory EmbeddedResponse graph. The constructor creates the root,
 * and buildResponse returns that same object. Each add method wraps the new node with
 * ResponseElement.typeEmbedded. Later calls unwrap the parent's embElement and cast it to the node
 * type they expect, so callers must pass an option to addOptionPromo, a promo to addPromoBenefit
 * and condition calls, and a benefit to the apply, combo and redeem calls. The list hooks return
 * empty lists or do nothing, because nodes attach straight to their parent's collections.
 */
package engine.response

import catalog.Item

class ResponseEmbedded implements IResponse {

    EmbeddedResponse er

    ResponseEmbedded() {
        er = new EmbeddedResponse()
    }

    @Override
    void setAck(int ack) {
        er.ack=ack
    }

    @Override
    void setHeader(Map header) {
        // only keys that exist on the header are copied
        header?.each {k, v ->
            if (er.header.hasProperty(k)) {
                er.header[k]=v
            }
        }
    }

    @Override
    ResponseElement addOptional() {
        EmbeddedResponse.EROption option = new EmbeddedResponse.EROption()
        er.options.add(option)
        return ResponseElement.typeEmbedded(option)
    }

    @Override
    ResponseElement addOptionPromo(ResponseElement optionElement, List list, Map args) {
        // The args map is coerced into an ERPromo, so its keys become the promo's properties. If
        // optionElement does not wrap an EROption, the cast on the next line fails.
        EmbeddedResponse.ERPromo promo = args as EmbeddedResponse.ERPromo
        (optionElement.embElement as EmbeddedResponse.EROption).promos.add(promo)
        return ResponseElement.typeEmbedded(promo)
    }

    List addOptionalPromo(ResponseElement optionElement, List optionalList, String promo) {
        return []
    }

    @Override
    ResponseElement addPromoBenefit(ResponseElement re, List lt, String name, Map args) {
        EmbeddedResponse.ERBenefit benefit = new EmbeddedResponse.ERBenefit()
        benefit.attributes.putAll(args)
        (re.embElement as EmbeddedResponse.ERPromo).benefits.add(benefit)
        return ResponseElement.typeEmbedded(benefit)
    }

    ResponseElement addBenefitApply(ResponseElement re, List parent, String m, Map args = [:]) {
        // With the default empty map, the apply is created with no properties set.
        EmbeddedResponse.ERApply apply = args as EmbeddedResponse.ERApply
        (re.embElement as EmbeddedResponse.ERBenefit).applies.add(apply)
        return ResponseElement.typeEmbedded(apply)
    }

    @Override
    Object buildResponse() {
        return er
    }

    @Override
    ResponseElement getRoot() {
        return ResponseElement.typeEmbedded(er)
    }

    ResponseElement createRspElement(ResponseElement parent, String m, Map args = [:]) {
        return parent
    }

    List createList(ResponseElement re, String m) {
        return []
    }

    void addListToParent(ResponseElement parent, String listName, List lt) {}

    @Override
    void addSuggestion(ResponseElement re, List lt, String name, Map args) {
        // attribute names ending in "-seq" are stored as "Seq"
        Map argsEb = [:]
        args.each {
            // Every occurrence is replaced, so a key such as "item-seq" becomes "itemSeq".
            String key = (it.key as String).replace("-seq","Seq")
            argsEb.put(key,it.value)
        }
        er.suggestions.add(argsEb as EmbeddedResponse.ERSuggestion)
    }

    @Override
    void addLimitsBalances(ResponseElement re, List lt, String name, List<Map> listArgs) {
        // Each map is appended as given to the root's limitBalances. The re, lt and name arguments
        // are not read.
        listArgs.each { Map v ->
            er.limitBalances.add(v)
        }
    }

    @Override
    void addConditionParticipants(ResponseElement re, String name, Map args, List lt) {
        EmbeddedResponse.ERConditionParticipants cp = new EmbeddedResponse.ERConditionParticipants()
        cp.type = name
        cp.attributes = args
        (re.getEmbElement() as EmbeddedResponse.ERPromo).conditionParticipants.add(cp)
    }
    @Override
    void addComboParticipants(ResponseElement re, String name, Map args) {
        (re.getEmbElement() as EmbeddedResponse.ERBenefit).comboParticipants.addAll(args)
    }
    @Override
    boolean checkRedeemOptionsAdded(ResponseElement benefit) {
        // Safe navigation makes a null list count as not added, so this is true only when at least
        // one option exists.
        return (benefit.getEmbElement() as EmbeddedResponse.ERBenefit).redeemOptions?.size()>0
    }
    /**
     * Each call replaces the benefit's redeemOptions with a new empty list, dropping earlier
     * options. The list returned is that same instance, so anything added through it lands on the
     * benefit.
     */
    @Override
    List createRedeemOptionsList(ResponseElement benefit, ResponseElement options, String name) {
       (benefit.getEmbElement() as EmbeddedResponse.ERBenefit).redeemOptions = []
        return (benefit.getEmbElement() as EmbeddedResponse.ERBenefit).redeemOptions
    }

    void setLoyalty(ResponseLoyalty loyalty){
        er.loyalty = loyalty
    }

    @Override
    void addRedeemOption(ResponseElement options, List lt, ResponseElement benefit, String name, Map args) {
        EmbeddedResponse.ERRedeemOption option = new EmbeddedResponse.ERRedeemOption()
        option.option = args
        (benefit.getEmbElement() as EmbeddedResponse.ERBenefit).redeemOptions << option
    }

    @Override
    void createPricesResponse(List<Item> listItems, String name, Date lastUpdate) {
        // Each call replaces any earlier price info on the root.
        er.prices = new EmbeddedResponse.ERPriceInfo()
        er.prices.lastUpdate = lastUpdate
        er.prices.items = listItems
    }

}
