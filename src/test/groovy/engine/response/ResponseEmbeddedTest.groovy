/*
 * Checks ResponseEmbedded through its IResponse field. Each test builds part of a response, then
 * reads it back either from buildResponse or straight from the embElement of the handles that the
 * add calls return. The promo helper makes one option holding one promo, and the tree tests build
 * beneath it.
 */
package engine.response

import catalog.Item
import org.junit.Test

import static org.junit.Assert.*

class ResponseEmbeddedTest {

    // JUnit makes a new test object per test, so each test starts from an empty response. Calls
    // such as addBenefitApply and setLoyalty are not declared on IResponse, and Groovy dispatches
    // them at run time.
    IResponse response = new ResponseEmbedded()

    private ResponseElement promo() {
        response.addOptionPromo(response.addOptional(), [], [id: 'P1', name: 'Promo'])
    }

    @Test
    void startsAResponse() {
        response.setAck(1)
        response.setHeader([storeId: 'S1', transactionId: 'T1'])
        EmbeddedResponse er = response.buildResponse()
        // buildResponse hands back the very object the root handle wraps, so data read from
        // handles before building is the same data.
        assertSame(er, response.root.embElement)
        assertEquals(1, er.ack)
        assertEquals(['S1', 'T1'], [er.header.storeId, er.header.transactionId])
    }

    @Test
    void buildsThePromotionTree() {
        ResponseElement benefit = response.addPromoBenefit(promo(), [], 'benefit', [percent: 10])
        response.addBenefitApply(benefit, [], 'apply', [seq: 1, amount: 2.5])
        EmbeddedResponse.ERPromo p = response.buildResponse().options[0].promos[0]
        assertEquals(['P1', 'Promo'], [p.id, p.name])
        assertEquals([percent: 10], p.benefits[0].attributes)
        assertEquals([1, 2.5], [p.benefits[0].applies[0].seq, p.benefits[0].applies[0].amount])
    }

    @Test
    void addsConditionAndComboParticipants() {
        ResponseElement promo = promo()
        ResponseElement benefit = response.addPromoBenefit(promo, [], 'benefit', [:])
        response.addConditionParticipants(promo, 'item', [seq: 1], [])
        response.addComboParticipants(benefit, 'combo', [seq: 2])
        // Read from the promo handle itself, without calling buildResponse.
        EmbeddedResponse.ERConditionParticipants cp = promo.embElement.conditionParticipants[0]
        assertEquals(['item', [seq: 1]], [cp.type, cp.attributes])
        assertEquals([[seq: 2]], benefit.embElement.comboParticipants)
    }

    @Test
    void addsRedeemOptionsOnlyOnceCreated() {
        ResponseElement benefit = response.addPromoBenefit(promo(), [], 'benefit', [:])
        // A fresh benefit has no redeem options. Creating the empty list still leaves the check
        // false, adding one option turns it true, and creating the list again turns it false.
        assertFalse(response.checkRedeemOptionsAdded(benefit))
        List options = response.createRedeemOptionsList(benefit, null, 'options')
        assertFalse(response.checkRedeemOptionsAdded(benefit))
        response.addRedeemOption(null, options, benefit, 'option', [code: 'R1'])
        assertTrue(response.checkRedeemOptionsAdded(benefit))
        assertEquals([code: 'R1'], options[0].option)
        response.createRedeemOptionsList(benefit, null, 'options')
        assertFalse(response.checkRedeemOptionsAdded(benefit))
    }

    @Test
    void addsSuggestionsWithSeqKeysRenamed() {
        // The suggestion map uses the hyphenated item-seq key, which the built object exposes as
        // itemSeq.
        response.addSuggestion(response.root, [], 'suggestion', ['item-seq': 3, promoId: 'P1'])
        EmbeddedResponse.ERSuggestion s = response.buildResponse().suggestions[0]
        assertEquals([3, 'P1'], [s.itemSeq, s.promoId])
    }

    @Test
    void addsLimitsAndBalances() {
        // Each map in the list is kept in order as one limit-balance entry.
        response.addLimitsBalances(response.root, [], 'limits', [[limit: 1], [balance: 2]])
        assertEquals([[limit: 1], [balance: 2]], response.buildResponse().limitBalances)
    }

    @Test
    void setsLoyalty() {
        ResponseLoyalty loyalty = new ResponseLoyalty()
        response.setLoyalty(loyalty)
        assertSame(loyalty, response.buildResponse().loyalty)
    }

    @Test
    void setsPrices() {
        List<Item> items = [new Item(), new Item()]
        response.createPricesResponse(items, 'prices', new Date(5))
        EmbeddedResponse.ERPriceInfo prices = response.buildResponse().prices
        // assertSame expects the very list passed in, not a copy.
        assertSame(items, prices.items)
        assertEquals(new Date(5), prices.lastUpdate)
    }

    @Test
    void listHooksLeaveTheTreeAlone() {
        ResponseElement root = response.root
        // These hooks return an empty list or the parent handle unchanged and add nothing, so the
        // built options list stays empty.
        assertEquals([], response.addOptionalPromo(root, [], 'promo'))
        assertSame(root, response.createRspElement(root, 'element', [a: 1]))
        assertEquals([], response.createList(root, 'list'))
        response.addListToParent(root, 'list', [1])
        assertTrue(response.buildResponse().options.isEmpty())
    }

    @Test
    void dropsUnknownHeaderKeys() {
        response.setHeader([storeId: 'S1', terminal: 'X'])
        assertEquals('S1', response.buildResponse().header.storeId)
    }

    // A promo handle given where an option handle belongs is expected to fail with
    // ClassCastException.
    @Test(expected = ClassCastException)
    void rejectsAPromoWhereAnOptionIsExpected() {
        response.addOptionPromo(promo(), [], [id: 'P2'])
    }
}
