package upload;

import request.BaseRequest;

/**
 * Upload of one file to the passport service.
 */
public class UploadRequest extends BaseRequest {
    public String filePath;

    public UploadRequest(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }
}
