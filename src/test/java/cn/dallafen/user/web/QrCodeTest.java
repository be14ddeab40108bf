/*
 * Tests for a shop's QR code. They cover the camera scan and its result, the scanned shop's goods
 * screen with its filters, cart and checkout, and decoding a code from a saved picture. NATIVE
 * graphics mode gives real bitmaps, so CodeUtils can draw and read codes here. homeTab finds the
 * home tab fragment, and scan makes it start a scan and returns the Intent it started. Results are
 * fed back with receiveResult as the camera would return them.
 */
package cn.dallafen.user.web;

import static cn.dallafen.user.web.WebSteps.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.home.OrderActivity;
import cn.dallafen.user.activity.home.QCodeActivity;
import cn.dallafen.user.fragment.index.HomeFragment;
import cn.dallafen.user.util.CommonParam;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** A shop's QR code: the camera scan, ordering from the scanned shop, and decoding a picture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest extends AppTest {

    /**
     * The "param" value is a query string; the tests expect it to split into a shopId extra of "2"
     * and a fromId extra of "1".
     */
    private static final String SHOP_CODE = "{\"param\":\"shopId=2&fromId=1\"}";

    @After
    public void closeScreens() {
        WebSteps.closeAll();
    }

    private static HomeFragment homeTab(HomeActivity home) {
        // The home tab is found by type among the fragments; if none is attached, an
        // AssertionError stops the test.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The scan the home tab would start (nothing in the app calls cameraTask). */
    private static Intent scan(HomeActivity home) {
        // Each call starts a fresh scan, so every receiveResult below answers a request that was
        // actually made.
        homeTab(home).cameraTask();
        return next(home);
    }

    @Test
    public void theCameraEndsFailedAndAScannedShopCodeOpensThatShopsGoods() {
        // The camera permission is granted beforehand so that cameraTask goes on to start the
        // capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        settle(300);
        // Empties the queue of started screens so that the next Intent read is the scan's.
        while (next(home) != null) {
            // screens the home tab opened itself
        }
        Intent scan = scan(home);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        Activity camera = launch(CaptureActivity.class, scan);
        // The capture screen finishes at once in this environment; its result code and Intent are
        // handed back to home unchanged, which produces the failure toast below.
        assertTrue(camera.isFinishing());
        shadowOf(home).receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());

        // What a camera that read a shop's code would answer.
        Intent read = new Intent().putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS).putExtra(CodeUtils.RESULT_STRING, SHOP_CODE);
        shadowOf(home).receiveResult(scan(home), Activity.RESULT_OK, read);
        Intent shop = next(home);
        assertEquals(QCodeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shopId"));
        assertEquals("1", shop.getStringExtra("fromId"));
        // A code that is no shop's is shown as it reads.
        shadowOf(home).receiveResult(scan(home), Activity.RESULT_OK, new Intent(read).putExtra(CodeUtils.RESULT_STRING, "hello"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScannedShopsGoodsAreFilteredBySpecAndColourAddedAndCheckedOutWithTheInviter() {
        WebSteps.signIn();
        WebSteps.keep("cart");
        // With TAGS true, checkout goes on to the order screen; the test sets it to false near its
        // end to get the no-service toast, then sets it back.
        CommonParam.TAGS = true;
        QCodeActivity shop = launch(QCodeActivity.class, new Intent().putExtra("shopId", "2").putExtra("fromId", "1"));
        RecyclerView top = shop.findViewById(R.id.recyclerView);
        RecyclerView left = shop.findViewById(R.id.recyclerView2);
        RecyclerView goods = shop.findViewById(R.id.rv_list);
        waitUntil(() -> top.getAdapter().getItemCount() > 0);
        // The first top category loads its goods; picking left entry 1 then narrows the list to
        // two items.
        tapItem(top, 0);
        waitUntil(() -> shows(goods, "九牧恒温花洒套装"));
        tapItem(left, 1);
        waitUntil(() -> goods.getAdapter().getItemCount() == 2 && shows(goods, "箭牌智能马桶盖"));

        shop.findViewById(R.id.layGuige).performClick();
        PopupWindow specs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = specs.getContentView().findViewById(R.id.gridview);
        // The grid has no laid-out children here, so the item view for position 1 is built from
        // the adapter and clicked with id 1.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        specs.getContentView().findViewById(R.id.tv_confirm).performClick();
        // After the chosen spec is confirmed, only one item is left in the list.
        waitUntil(() -> goods.getAdapter().getItemCount() == 1 && shows(goods, "箭牌智能马桶盖"));

        shop.findViewById(R.id.layYanse).performClick();
        PopupWindow colours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView colourGrid = colours.getContentView().findViewById(R.id.gridview);
        // Picking colour 0 takes effect straight away, with no confirm tap, and the list goes back
        // to two items.
        colourGrid.performItemClick(colourGrid.getAdapter().getView(0, null, colourGrid), 0, 0);
        waitUntil(() -> goods.getAdapter().getItemCount() == 2);

        // Measuring and laying out the list creates child views; without this,
        // findViewByPosition(0) returns null.
        goods.measure(0, 0);
        goods.layout(0, 0, 1080, 4000);
        goods.getLayoutManager().findViewByPosition(0).findViewById(R.id.layJia).performClick();
        waitUntil(() -> ((TextView) shop.findViewById(R.id.tvCount)).getText().toString().equals("共：1件"));
        // The first good's id is read from the adapter, so the cart check below matches that exact
        // product.
        long added = ((cn.dallafen.user.adapter.SortRightAdapter) goods.getAdapter()).getData().get(0).getId();
        assertTrue(WebSteps.mine("cart").stream().anyMatch(c -> c.get("productId").getAsLong() == added));

        shop.findViewById(R.id.tvJieSun).performClick();
        // A one-element array holds the Intent because the lambda can only capture effectively
        // final locals.
        Intent[] order = new Intent[1];
        waitUntil(() -> (order[0] = next(shop)) != null);
        assertEquals(OrderActivity.class.getName(), order[0].getComponent().getClassName());
        assertEquals("1", order[0].getStringExtra("fromId"));
        assertEquals("2", order[0].getStringExtra("shopids"));
        // The checkout carries the inviter as fromId, the shop as shopids, and one entry in
        // paylist for the single added item.
        assertTrue(((List<?>) order[0].getSerializableExtra("paylist")).size() == 1);

        // Where the city has no service yet, there is no checkout.
        CommonParam.TAGS = false;
        shop.findViewById(R.id.tvJieSun).performClick();
        waitUntil(() -> "当前城市未开通业务".equals(ShadowToast.getTextOfLatestToast()));
        // TAGS is static, so it is set back to true here to keep it from leaking into other tests.
        CommonParam.TAGS = true;
    }

    @Test
    public void aShopCodeIsReadFromAPicture() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Draws SHOP_CODE as a 400×400 QR image and saves it as a PNG for the tab to decode.
            CodeUtils.createImage(SHOP_CODE, 400, 400, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked picture as the gallery returns it (nothing in the app asks for one).
        homeTab(home).onActivityResult(HomeFragment.REQUEST_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A readable picture produces a toast of the fixed prefix followed by the decoded text.
        assertEquals("解析结果:" + SHOP_CODE, ShadowToast.getTextOfLatestToast());

        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank bitmap holds no code, so decoding it falls back to the failure toast.
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        homeTab(home).onActivityResult(HomeFragment.REQUEST_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }
}
