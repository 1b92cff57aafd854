package com.quicksdk.apiadapter.anhuizhuiyou;

import com.sum.wsdk.WSdkApplication;

/**
 * 渠道需要的application，需要在AndroidManifest.xml文件的application标签下配置。
 */
public class ChannelApplication extends WSdkApplication {

}
