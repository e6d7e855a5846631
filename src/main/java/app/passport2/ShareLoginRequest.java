/*
 * Carries one share or authorization request. On failure it turns a status number into a flag and
 * a message and reports them both through HttpResponse and to the stored callback.
 */
package app.passport2;

import http.HttpResponse;
import listener.ResponseCallback;
import listener.ShareResultCallback;

public final class ShareLoginRequest {
   /**
    * 发起请求的服务实例
    */
   public Object owner;
   /**
    * 用于接收回调请求的回调对象
    */
   public Object callback;
   /**
    * 发出请求的序列号
    */
   public int requestId;
   /**
    * 分享或授权的参数
    */
   public Object params;
   /**
    * 平台名称
    */
   public String platformName;
   /**
    * 回调处理方法
    *
    * @param status 表示状态的数字
    */
   public void reportShareStatus(int status) {
      String err_msg = "授权已取消";
      int flag = 2;
      // Statuses 107, 104, 105 and 106 map to flags 4, 5, 6 and 7, each with its own message. Any
      // other status, such as 100, keeps flag 2 and the cancelled message.
      switch (status) {
         case 107:
            flag = 4;
            err_msg = "未安装分享平台";
            break;
         case 104:
            flag = 5;
            err_msg = "请安装微信客户端";
            break;
         case 105:
            flag = 6;
            err_msg = "请安装QQ客户端";
            break;
         case 106:
            flag = 7;
            err_msg = "请安装新浪微博客户端";
      }
      HttpResponse.getInstance().reportStatus(flag);
      // callback must be a ShareResultCallback or null. A null callback skips the listener, but
      // the flag has already been reported above.
      ResponseCallback call = (ShareResultCallback) callback;
      if (call != null) {
         call.onFailure(flag, err_msg);
      }
   }
}
