/*
 * Robolectric tests of the overall inquiry flow: the submission form with its picture slots, and
 * the list and detail of the user's own inquiries. setUp keeps a copy of the overallInquiries
 * list, which end() restores. picture writes a one-colour PNG into the app's files directory.
 * addPicture feeds such a file through a slot's gallery chooser and waits for that slot's delete
 * icon. fillIn types every text field, so each test changes only what it checks.
 */
package cn.dallafen.user.credit;

import static cn.dallafen.user.credit.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.MyOverallBillActivity;
import cn.dallafen.user.activity.MyOverallDetailActivity;
import cn.dallafen.user.activity.OverallInquiryActivity;
import cn.dallafen.user.activity.ShowBigPicActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Overall (整单) inquiries: submitting one with pictures, and following mine through their stages. */
public class OverallInquiryTest extends AppTest {

    @Before
    public void setUp() {
        begin(true, "overallInquiries");
    }

    @After
    public void tearDown() {
        end();
    }

    /** A picture in the phone's files, of one colour. */
    private static File picture(String name, int color) throws IOException {
        // A small bitmap of a single colour; the two tests use different colours, so the two files
        // hold different bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value 100; try-with-resources closes the
            // stream before the file is returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the slot, chooses 从相册选择 in the pop-up and picks the file in the gallery; waits for the upload. */
    private static void addPicture(OverallInquiryActivity screen, int slot, int delete, File file) {
        click(screen, slot);
        pickFromGallery(screen, file);
        // The slot's delete icon becoming visible is taken as the sign that the picture was set
        // and uploaded.
        waitUntil(() -> screen.findViewById(delete).getVisibility() == View.VISIBLE);
    }

    private static void fillIn(OverallInquiryActivity screen, String email) {
        type(screen, R.id.et_xjdname, "厨房瓷砖询价");
        type(screen, R.id.et_name, "张师傅");
        type(screen, R.id.et_contact, "13800000000");
        type(screen, R.id.et_email, email);
        // email is a parameter so the validation test can leave it blank while every other field
        // is filled.
        type(screen, R.id.et_beizhu, "60平米");
    }

    @Test
    public void submitAnInquiryWithTwoPictures() throws IOException {
        OverallInquiryActivity screen = launch(OverallInquiryActivity.class, new Intent());
        addPicture(screen, R.id.iv_xj_1, R.id.de_iv_xj_1, picture("kitchen.png", Color.RED));
        // Filling slot 1 reveals slot 2.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_xj_2).getVisibility());
        addPicture(screen, R.id.iv_xj_2, R.id.de_iv_xj_2, picture("floor.png", Color.BLUE));
        fillIn(screen, "zhang@example.com");
        click(screen, R.id.ll_commit);

        waitUntil(screen::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject stored = server.store.filter("overallInquiries", "orderName", "厨房瓷砖询价").get(0).getAsJsonObject();
        // The stored record holds the picture URLs joined by commas, one for each uploaded slot.
        String[] urls = stored.get("inquiryImageUrl").getAsString().split(",");
        assertEquals(2, urls.length);
        // The path of the second URL must name a file the server actually received bytes for.
        assertTrue(server.store.uploaded(Uri.parse(urls[1]).getPath()).length > 0);
        // A new submission is stored with status 1.
        assertEquals(1, stored.get("status").getAsInt());
        assertEquals("zhang@example.com", stored.get("email").getAsString());
    }

    @Test
    public void anInquiryNeedsAPictureAndEveryFieldButTheRemark() throws IOException {
        OverallInquiryActivity screen = launch(OverallInquiryActivity.class, new Intent());
        // Every field is filled except email and no picture is added; the picture check is
        // reported first.
        fillIn(screen, "");
        click(screen, R.id.ll_commit);
        assertEquals("请上传至少一张图片", toast());

        addPicture(screen, R.id.iv_xj_1, R.id.de_iv_xj_1, picture("kitchen.png", Color.RED));
        // Deleting the only picture hides slot 2 again and leaves no picture to submit.
        click(screen, R.id.de_iv_xj_1);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_xj_2).getVisibility());
        click(screen, R.id.ll_commit);
        assertEquals("请上传至少一张图片", toast());

        addPicture(screen, R.id.iv_xj_1, R.id.de_iv_xj_1, picture("kitchen.png", Color.RED));
        click(screen, R.id.ll_commit);
        // Once a picture is present, the blank email is the first missing field reported.
        assertEquals("请输入邮箱地址", toast());
        type(screen, R.id.et_email, "zhang@example.com");
        // A contact that is not a mobile number fails the check, and no record is stored under the
        // inquiry name.
        type(screen, R.id.et_contact, "0551-123");
        click(screen, R.id.ll_commit);
        waitUntil(() -> "请输入正确的手机号".equals(toast()));
        assertFalse(screen.isFinishing());
        assertEquals(0, server.store.filter("overallInquiries", "orderName", "厨房瓷砖询价").size());
    }

    @Test
    public void trackMyInquiriesByStatusAndSeeEachStagesPictures() {
        MyOverallBillActivity bills = launch(MyOverallBillActivity.class, new Intent());
        RecyclerView list = bills.findViewById(R.id.rv_lists);
        settle(300);
        // The seeded inquiry is absent from the first status tab and appears, with its number,
        // after switching to tvQsed.
        assertFalse(listShows(list, "新房主材整单询价"));
        click(bills, R.id.tvQsed);
        waitUntil(() -> listShows(list, "新房主材整单询价"));
        assertTrue(listShows(list, "XJ202403120900001"));

        tapItem(list, 0);
        MyOverallDetailActivity detail = follow(bills, MyOverallDetailActivity.class);
        waitUntil(() -> "新房主材整单询价".equals(text(detail, R.id.et_xjdname)));
        assertEquals("zhang@example.com", text(detail, R.id.et_email));
        // For the seeded record, the rl_wuliu section shows a second but no third wl picture, and
        // no second hz picture.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_wuliu).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_wl_2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_wl_3).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_hz_2).getVisibility());

        click(detail, R.id.iv_ht_1);
        // Tapping a picture starts ShowBigPicActivity with the image URL in the "path" extra;
        // tapping the big image closes it.
        Intent big = next(detail);
        assertEquals(ShowBigPicActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("path").endsWith("/img/ht1.png"));
        ShowBigPicActivity picture = launch(ShowBigPicActivity.class, big);
        picture.findViewById(R.id.iv_big_pic).performClick();
        assertTrue(picture.isFinishing());
    }
}
