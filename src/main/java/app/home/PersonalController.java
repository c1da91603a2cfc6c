/*
 * Loads the data for the personal page. Each method sends one request and passes the parsed data
 * part to its callback. Both requests pass true in the same argument position where the payment
 * code passes its showLoading flag. The mine list request also sends the stored isOpenCheat flag
 * as isGodMode.
 */
package app.home;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import manager.RequestUtils2;
import model.PersonalBean;
import model.PersonalListBean;

import utils.SharedPrefsUtils;

import com.zh.networkframe.callback.HttpCallback;

public class PersonalController {
    private Activity activity;

    public PersonalController(Activity activity) {
        this.activity = activity;
    }

    public interface PersonalDetailCallback {
        void onPersonalDetailLoaded(PersonalBean personalBean);
    }

    /**
     * An empty parameter map is sent; the bean passed to the callback is whatever fastjson parses
     * from the data part, without a null check.
     */
    public void loadPersonalDetail(final PersonalDetailCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        RequestUtils2.getInstance().sendRequest("https://api.lender.example/gateway/user/queryPersonalDetail", params, 1, true,
                new HttpCallback() {
                    @Override
                    public void success(String jsonStr, String dataStr) {
                        super.success(jsonStr, dataStr);
                        PersonalBean personalBean = JSONObject.parseObject(dataStr, PersonalBean.class);
                        callback.onPersonalDetailLoaded(personalBean);
                    }

                });
    }

    public interface MineListCallback {
        void onMineListLoaded(PersonalListBean list);
    }

    /**
     * The stored flag defaults to false when nothing was saved, so a fresh install asks for the
     * normal list.
     */
    public void loadMineList(final MineListCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        boolean isOpenCheat = (boolean) SharedPrefsUtils.get("isOpenCheat", false);
        params.put("isGodMode", isOpenCheat);
        RequestUtils2.getInstance().sendRequest("https://api.lender.example/gateway/mineList", params, 1, true,
                new HttpCallback() {
                    @Override
                    public void success(String jsonStr, String dataStr) {
                        super.success(jsonStr, dataStr);
                        Log.i("getMineListInfo", "data:" + dataStr);
                        PersonalListBean list = JSONObject.parseObject(dataStr, PersonalListBean.class);
                        callback.onMineListLoaded(list);
                    }
                });
    }


}
