/* Small replacement for Huawei HMS tasks (not served by any registry here). */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
