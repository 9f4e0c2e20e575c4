package com.huawei.hms.mlsdk.mlvision;

import app.util.Utils;

public class a {
    /**
     * Delegates to Utils.newBuilderWith and returns whatever builder it produces.
     */
    public static StringBuilder a(String value){
        return Utils.newBuilderWith(value);
    }
}
