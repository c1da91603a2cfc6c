package com.lanmevel.uabehavior.bean;

/**
 * Groups the environment sections of a record: the UAVs device-environment object, app info,
 * network info and device info, each null until set.
 */
public class UADataContent {
    private UAVs vs;
    private UADataApp app_info;//APP_info 应用信息
    private UADataNetwork network;//network 网络信息
    private UADataDevice device_info;//device_info 设备信息

    public UAVs getVs() {
        return vs;
    }

    public void setVs(UAVs vs) {
        this.vs = vs;
    }

    public UADataApp getApp_info() {
        return app_info;
    }

    public void setApp_info(UADataApp app_info) {
        this.app_info = app_info;
    }

    public UADataNetwork getNetwork() {
        return network;
    }

    public void setNetwork(UADataNetwork network) {
        this.network = network;
    }

    public UADataDevice getDevice_info() {
        return device_info;
    }

    public void setDevice_info(UADataDevice device_info) {
        this.device_info = device_info;
    }


}
