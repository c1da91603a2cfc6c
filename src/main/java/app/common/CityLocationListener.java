package app.common;

import android.text.TextUtils;

import app.MyApplication;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.bean.UaCity;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;
import com.zh.networkframe.params.LocationInfo2;

import utils.SharedPrefsUtils;

/**
 * 定位城市逻辑
 */
public class CityLocationListener extends BDAbstractLocationListener {

    /**
     * Counts client restarts since the last resolved fix. It is reset once a fix resolves.
     */
    private static int retryCount = 0;

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored, and the previously cached location stays in place.
        if (location == null) return;
        switch (location.getLocType()) {
            case BDLocation.TypeNetWorkLocation:
            // Only network and GPS fixes are stored. Every other result type falls through to
            // default and leaves the cache untouched.
            case BDLocation.TypeGpsLocation: {
                //正常返回 TypeGpsLocation GPS定位结果  TypeNetWorkLocation网络定位结果
                LocationInfo2 atBean = new LocationInfo2();
                atBean.setLatitude(location.getLatitude());
                atBean.setLongitude(location.getLongitude());
                atBean.setAccuracy(location.getRadius());
                atBean.setProvince(location.getProvince());
                atBean.setCity(location.getCity());
                atBean.setDistrict(location.getDistrict());
                atBean.setAddress(location.getAddrStr());

                // Province and city ids are sent as 0. Only names and coordinates come from the
                // fix.
                UabehaviorManager.getInstance()
                        .setCityId(0)
                        .setCityName(location.getCity())
                        .setProvinceId(0)
                        .setProviceName(location.getProvince())
                        .setLongitude(location.getLongitude())
                        .setLatitude(location.getLatitude());
                SharedPrefsUtils.put("bd_location_key", JSON.toJSON(atBean).toString());
                // The cache is re-read right after writing it so that the new city reaches
                // UabehaviorManager by the same path a cold start uses.
                getCachedLocation();
            }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the cached fix. Returns null when nothing is cached or when the latitude never
     * resolved.
     */
    public static LocationInfo2 getCachedLocation() {
        String jsonStr = (String) SharedPrefsUtils.get("bd_location_key", "");
        if (!StringUtils.isEmpty(jsonStr)) {
            LocationInfo2 atBean = JSON.parseObject(jsonStr, LocationInfo2.class);
            VLogUtils.e("请求", "百度定位数据：" + "----纬度：" + atBean.getLatitude() + "-------经度：" + atBean.getLongitude() + "------地址：" + atBean.getAddress());
            // A null or empty province or city becomes "", so UaCity is never given null names.
            UaCity uaCity = new UaCity(0,TextUtils.isEmpty(atBean.getProvince())?"":atBean.getProvince(),0,TextUtils.isEmpty(atBean.getCity())?"":atBean.getCity(),atBean.getLongitude(),atBean.getLatitude(),0);
            UabehaviorManager.getInstance().setCity(uaCity);
            // A latitude of Double.MIN_VALUE is treated as no fix. The client is restarted, at most
            // three times in a row, and the cache is read again when the new fix arrives.
            if (atBean.getLatitude() != Double.MIN_VALUE) {
                retryCount = 0;
                return atBean;
            } else {
                LocationClient mLocationClient = MyApplication.getInstance().getApplicationBean().getLocationClient();
                if (mLocationClient != null) {
                    if (retryCount <= 2) {
                        mLocationClient.restart();
                        retryCount++;
                    }
                }
            }
        }
        return null;
    }
}
