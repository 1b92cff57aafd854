// Stand-in for the Alipay security SDK's log uploader, which sends error logs to Alipay's log
// server. This one records what it was given and reports success.
package com.alipay.security.mobile.module.http.v2;

import java.util.ArrayList;
import java.util.List;

public class LogUploader {

    public final List<String> uploaded = new ArrayList<String>();

    public boolean upload(String log) {
        uploaded.add(log);
        return true;
    }
}
