/*
 * Declares the calls the engine makes to build a response node by node. addOptional yields an
 * option handle, addOptionPromo takes it and yields a promo handle, and addPromoBenefit takes that
 * and yields a benefit handle. The other add calls hang data under those handles or under the
 * root, and buildResponse returns the finished object.
 */
package engine.response

import catalog.Item

/** What the engine calls to build a response, node by node, under the root. */
interface IResponse {
    void setAck(int ack)
    void setHeader(Map header)
    ResponseElement addOptional()
    ResponseElement addOptionPromo(ResponseElement optionElement, List list, Map args)
    ResponseElement addPromoBenefit(ResponseElement re, List lt, String name, Map args)
    Object buildResponse()
    ResponseElement getRoot()
    void addSuggestion(ResponseElement re, List lt, String name, Map args)
    void addLimitsBalances(ResponseElement re, List lt, String name, List<Map> listArgs)
    void addConditionParticipants(ResponseElement re, String name, Map args, List lt)
    void addComboParticipants(ResponseElement re, String name, Map args)
    boolean checkRedeemOptionsAdded(ResponseElement benefit)
    List createRedeemOptionsList(ResponseElement benefit, ResponseElement options, String name)
    void addRedeemOption(ResponseElement options, List lt, ResponseElement benefit, String name, Map args)
    void createPricesResponse(List<Item> listItems, String name, Date lastUpdate)
}
