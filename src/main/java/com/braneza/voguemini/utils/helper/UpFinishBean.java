package com.braneza.voguemini.utils.helper;

/**
 * Result of one upload: the local file and the uploaded object keys; toString prints every field.
 */
public final class UpFinishBean {

    public String filePath;
    public String aliPath;
    String aliCompressPath;
    public boolean isVideo;
    String videoCover;
    String videoUrl;

    public int what;

    @Override
    public final String toString() {
        return "UpFinishBean{" +
                "filePath='" + filePath + '\'' +
                ", aliPath='" + aliPath + '\'' +
                ", aliCompressPath='" + aliCompressPath + '\'' +
                ", isVideo=" + isVideo +
                ", videoCover='" + videoCover + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", what=" + what +
                '}';
    }
}
