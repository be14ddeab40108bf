/*
 * Checks ProductUtil's price and minimum-quantity rules against settings kept in Hawk. setUp
 * initialises Hawk on the Robolectric application and wipes it, so no "isAuth" or "type" from an
 * earlier test leaks in. It then builds a product whose five prices all differ, so each asserted
 * string shows which price was chosen.
 */
package cn.dallafen.user.util;

import static org.junit.Assert.assertEquals;

import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The price a user sees and the least quantity they may add, by user type and verification. */
@RunWith(RobolectricTestRunner.class)
public class ProductUtilTest {

    private final ProductUtil util = new ProductUtil();
    private ProductUtil.Product item;

    @Before
    public void setUp() {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.deleteAll();
        item = new ProductUtil.Product();
        item.setCusPrice(12);
        item.setCurPrice(10);
        item.setMemberPrice(9);
        item.setTradePrice(8.5);
        item.setActMoney(7.5);
    }

    @Test
    public void priceFollowsActivityThenVerificationThenUserType() {
        // A null product gives "0". With Hawk empty the customer price 12 is shown with two
        // decimals. An active activity wins and its 7.5 comes back without that formatting.
        assertEquals("0", util.getRolePrice(null));
        assertEquals("12.00", util.getRolePrice(item));
        item.setAct(1);
        assertEquals("7.5", util.getRolePrice(item));
        item.setAct(0);

        Hawk.put("isAuth", true);
        Hawk.put("type", 5);
        // Once verified, type 5 gets the member price (9), type 2 the current price (10) and type
        // 1 the customer price (12). A bound product under type 1 gives the trade price 8.5,
        // unformatted.
        assertEquals("9.00", util.getRolePrice(item));
        Hawk.put("type", 2);
        assertEquals("10.00", util.getRolePrice(item));
        Hawk.put("type", 1);
        assertEquals("12.00", util.getRolePrice(item));
        item.setBind(1);
        assertEquals("8.5", util.getRolePrice(item));
    }

    @Test
    public void minimumQuantityIsOneForTypesOneToFour() {
        Hawk.put("type", 3);
        // Type 3 lies in 1..4, so the requested 6 becomes 1; type 5 keeps 6.
        assertEquals(1, ProductUtil.getMinQuantity(6));
        Hawk.put("type", 5);
        assertEquals(6, ProductUtil.getMinQuantity(6));
    }
}
