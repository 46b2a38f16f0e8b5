/*
 * Checks two kinds of bean handling: parcelable beans written to a Parcel and read back through
 * their CREATOR, and config beans parsed from JSON strings saved in PrefsUtil under a key.
 */
package com.example.cleanappcoldmerge.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.ui.bean.ScanFunctionConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeansTest {

    @Test
    public void parcelablesSurviveARoundTrip() {
        FinishConfigBean finish = new FinishConfigBean();
        finish.setRowId(3);
        finish.setCode("memory");
        finish.setUpdateTime("2026-12-16");
        finish.setEnableFourG(1);
        FinishConfigBean finishBack = roundTrip(finish, FinishConfigBean.CREATOR);
        // Equality is judged by toString, so only the fields it prints are compared.
        assertEquals(finish.toString(), finishBack.toString());

        BatterySuggestBean suggest = new BatterySuggestBean();
        suggest.setStatus(1);
        suggest.setStatusText("ok");
        BatterySuggestBean suggestBack = roundTrip(suggest, BatterySuggestBean.CREATOR);
        assertEquals("ok", suggestBack.getStatusText());
        // For this bean each field is checked through its getter instead.
        assertEquals(1, suggestBack.getStatus());
    }

    @Test
    public void configBeansReadFromStoredJson() {
        PrefsUtil prefs = PrefsUtil.getInstance();
        // The key holds nothing at first, so getObject is expected to return null.
        assertNull(prefs.getObject("scanFunctionConfig", ScanFunctionConfigBean.class));
        // The JSON uses capitalised keys such as InAppTriggerTime and ConfigList, and the
        // assertions expect the bean's getters to read them.
        prefs.putString("scanFunctionConfig", "{\"InAppTriggerTime\":5,\"status\":1,"
                + "\"ConfigList\":[{\"Id\":7,\"ScanName\":\"垃圾\"}]}");
        ScanFunctionConfigBean scan = prefs.getObject("scanFunctionConfig", ScanFunctionConfigBean.class);
        assertEquals(5, scan.getInAppTriggerTime());
        assertEquals("垃圾", scan.getConfigList().get(0).getScanName());

        // The same pattern on a second key: a status and a detail list whose first entry's
        // indexName is read back.
        prefs.putString("dynamic", "{\"status\":2,\"detail\":[{\"indexName\":\"加速\",\"detailPage\":4}]}");
        DynamicFunctionBean dynamic = prefs.getObject("dynamic", DynamicFunctionBean.class);
        assertEquals(2, dynamic.getStatus());
        assertEquals("加速", dynamic.getDetail().get(0).getIndexName());
    }

    /**
     * Generic over any Parcelable paired with its own CREATOR.
     */
    private static <T extends android.os.Parcelable> T roundTrip(T bean, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, reading would begin after the written data.
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        // The Parcel goes back to its pool once the copy is built.
        parcel.recycle();
        return back;
    }
}
