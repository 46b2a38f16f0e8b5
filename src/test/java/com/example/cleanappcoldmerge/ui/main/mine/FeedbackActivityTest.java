/*
 * Covers the feedback screen: submitting problem and contact texts and reading each outcome from
 * the latest toast, and adding screenshots through the picker. submit moves the TestHost clock
 * past one second before every tap, so the repeat-tap guard never swallows a check. pick taps the
 * last list cell and answers the recorded ACTION_GET_CONTENT request with a file URI. Because the
 * outcome can arrive later, pick then waits until a toast appears or the counter text changes.
 * image writes PNGs of random pixels whose content depends only on their side.
 */
package com.example.cleanappcoldmerge.ui.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/** Feedback: the type list, the submit checks in order, and the screenshots. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void submitRefusesEachBadInputInOrderThenAcceptsAGoodOne() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Spinner spinner = feedback.findViewById(R.id.spinner);
        assertEquals(5, spinner.getAdapter().getCount());
        assertEquals("功能建议", spinner.getSelectedItem());

        // 501 'a' characters, one past the 500-character limit named in the message.
        String longText = new String(new char[501]).replace('\0', 'a');
        assertEquals("请输入反馈内容", submit(feedback, "", "a@b.cn"));
        // Whitespace-only content gets the same message as empty content.
        assertEquals("请输入反馈内容", submit(feedback, "   ", "a@b.cn"));
        assertEquals("反馈内容不能超过500字", submit(feedback, longText, "a@b.cn"));
        assertEquals("请输入联系方式", submit(feedback, "slow", " "));
        // Rejected contacts: no @, an @ with no dot after it, 13 digits, 7 digits starting with 0,
        // and only 4 digits. Each value is passed as the assertion message, so a failure names it.
        for (String bad : new String[]{"abc", "a@b", "1234567890123", "0123456", "1234"}) {
            assertEquals(bad, "请输入正确的联系方式！", submit(feedback, "slow", bad));
        }
        // Accepted: an email with dots on both sides, 11 digits, and 5 digits.
        for (String good : new String[]{"user.name@mail.example.com", "13812345678", "12345"}) {
            assertEquals(good, "反馈成功，感谢您的宝贵意见！", submit(feedback, "slow", good));
        }
        // A second tap within a second is ignored.
        int shown = ShadowToast.shownToastCount();
        // The clock has not moved since the last submit, so this tap falls inside the guard and no
        // new toast is shown.
        feedback.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shown, ShadowToast.shownToastCount());

        ConnectivityManager cm = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The contact accepted just above now fails only because there is no active network.
        assertEquals("网络连接失败，请检查网络后重试", submit(feedback, "slow", "13812345678"));
    }

    @Test
    public void screenshotsArePickedCopiedAndListedUpToThree() throws IOException {
        // Granted before the activity is built, so the permission is already in place when the
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView list = feedback.findViewById(R.id.recycler_view);
        TextView count = feedback.findViewById(R.id.tv_screenshot);
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        pick(feedback, image(dir, "a.png", 8));
        assertEquals("1/3", count.getText().toString());
        // Two items: the one screenshot plus the add cell that pick taps.
        assertEquals(2, list.getAdapter().getItemCount());
        pick(feedback, image(dir, "a.png", 8));
        // a.png is written again with the same bytes and is refused as already added, so the
        // counter stays at 1/3.
        assertEquals("该截图已经添加过了", toast());
        // 2000×2000 random pixels is about 12 MB of colour data before compression. The file is
        // refused, and no big.png is left in the storage root.
        pick(feedback, image(dir, "big.png", 2000));
        assertEquals("截图不能超过2M", toast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "big.png").exists());
        assertEquals("1/3", count.getText().toString());

        pick(feedback, image(dir, "b.png", 8));
        pick(feedback, image(dir, "c.png", 8));
        assertEquals("3/3", count.getText().toString());
        // At 3/3 the list holds no add cell, so all three items are screenshots and all three are
        // laid out.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, list.getChildCount());

        // Deleting one brings the add cell back, and the same image can be picked again.
        list.getChildAt(0).findViewById(R.id.iv_screenshot_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2/3", count.getText().toString());
        // Two screenshots plus the returned add cell.
        assertEquals(3, list.getAdapter().getItemCount());
        pick(feedback, image(dir, "a.png", 8));
        assertEquals("3/3", count.getText().toString());
    }

    private static String submit(FeedbackActivity feedback, String problem, String contact) {
        // 1001 ms is just past the one-second guard, so every submit is handled.
        TestHost.advance(1001);
        ((TextView) feedback.findViewById(R.id.et_problem)).setText(problem);
        ((TextView) feedback.findViewById(R.id.et_contact_details)).setText(contact);
        feedback.findViewById(R.id.btn_submit).performClick();
        return toast();
    }

    /** Taps the add cell, returns the file from the picker and waits for the copy's outcome. */
    private static void pick(FeedbackActivity feedback, File file) {
        RecyclerView list = feedback.findViewById(R.id.recycler_view);
        // The add cell is always the last child; pick is never called at 3/3, when there is no add
        // cell.
        list.getChildAt(list.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        TextView count = feedback.findViewById(R.id.tv_screenshot);
        String before = count.getText().toString();
        int toasts = ShadowToast.shownToastCount();
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Stops on whichever comes first: a new toast for a refusal, or a changed counter for an
        // accepted copy.
        TestHost.waitUntil(() -> ShadowToast.shownToastCount() > toasts || !before.equals(count.getText().toString()));
    }

    /** The latest toast's text (ToastUtils shows it in its own view). */
    private static String toast() {
        ShadowLooper.idleMainLooper();
        // The toast carries its own view, so the text is read from the message TextView inside it
        // rather than from ShadowToast's text.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return text.getText().toString();
    }

    /** A square PNG of random pixels: large ones stay large as JPEG. */
    private static File image(File dir, String name, int side) throws IOException {
        File file = new File(dir, name);
        int[] pixels = new int[side * side];
        // Seeding with side gives the same pixels for the same side, so writing a.png twice yields
        // identical files.
        Random random = new Random(side);
        for (int i = 0; i < pixels.length; i++) {
            // Opaque alpha over 24 random colour bits; random data leaves PNG little to compress,
            // so large sides give large files.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
