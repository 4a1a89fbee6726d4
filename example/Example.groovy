// Plays the engine's part: builds one response through ResponseEmbedded and prints it.
import catalog.Item
import engine.response.ResponseEmbedded
import engine.response.ResponseLoyalty

ResponseEmbedded response = new ResponseEmbedded()
response.setAck(1)
// ERHeader has only storeId and transactionId, so the terminal key has no field to land in and is
// dropped.
response.setHeader([storeId: 'S-12', transactionId: 'T-9001', terminal: 'unknown key, dropped'])

def option = response.addOptional()
// The returned promo handle is reused below for the benefit and the condition participants. A
// second promo is added to the same option, so the promo ids print as P-1 and P-2.
def promo = response.addOptionPromo(option, [], [id: 'P-1', name: 'Ten percent off'])
response.addOptionPromo(option, [], [id: 'P-2', name: 'Two for one'])
def benefit = response.addPromoBenefit(promo, [], 'benefit', [type: 'discount', percent: 10])
response.addBenefitApply(benefit, [], 'apply', [seq: 1, amount: 2.50])
response.addConditionParticipants(promo, 'item', [seq: 1, quantity: 2], [])
response.addComboParticipants(benefit, 'combo', [seq: 2])
// The check stays false until an option has been added, so here the redeem list is always created
// first.
if (!response.checkRedeemOptionsAdded(benefit)) {
    response.createRedeemOptionsList(benefit, null, 'redeemOptions')
}
// The options handle is null, and the benefit handle is what places the option.
response.addRedeemOption(null, [], benefit, 'option', [code: 'R-1', points: 100])
// The hyphenated item-seq key comes back as itemSeq on the built suggestion.
response.addSuggestion(response.root, [], 'suggestion', ['item-seq': 3, promoId: 'P-1'])
response.addLimitsBalances(response.root, [], 'limits', [[limit: 'daily', balance: 40]])
response.setLoyalty(new ResponseLoyalty())
// Date(0) makes lastUpdate.time print 0.
response.createPricesResponse([new Item(), new Item()], 'prices', new Date(0))

// The returned object is the root's EmbeddedResponse, read here through its fields.
def er = response.buildResponse()
println "ack: ${er.ack}"
println "header: storeId=${er.header.storeId} transactionId=${er.header.transactionId}"
def p = er.options[0].promos[0]
def b = p.benefits[0]
println "promos ${er.options[0].promos*.id}; ${p.id} '${p.name}' conditions=${p.conditionParticipants.collect { [it.type, it.attributes] }}"
println "  benefit ${b.attributes} applies=${b.applies.collect { [seq: it.seq, amount: it.amount] }}"
println "  combo=${b.comboParticipants} redeem=${b.redeemOptions.collect { it.option }}"
println "suggestions: ${er.suggestions.collect { [itemSeq: it.itemSeq, promoId: it.promoId] }}"
println "limitBalances: ${er.limitBalances}"
println "loyalty: ${er.loyalty != null}"
println "prices: ${er.prices.items.size()} items, lastUpdate ${er.prices.lastUpdate.time}"
