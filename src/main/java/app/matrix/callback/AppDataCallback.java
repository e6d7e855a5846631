/*
 * Callback interface that receives one MAtrixAppData object when it is delivered.
 */
package app.matrix.callback;

import com.alibaba.alibclinkpartner.smartlink.data.MAtrixAppData;

public interface AppDataCallback {
    void onAppData(MAtrixAppData appData);
}
