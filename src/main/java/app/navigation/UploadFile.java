package app.navigation;

import java.io.File;

public final class UploadFile {

    public File file;

    public boolean large;

    public String url;

    public String extra = "";

    public int type = -1;

    public UploadFile(String url) {
        this.url = url;
    }

    @Override
    public final String toString() {
        return "UpFileBean{file=" + this.file + ", big=" + this.large + ", origin=" + false + '}';
    }

    /** A picture of a page: the large original is uploaded compressed (type 1), a cropped one as the clip (type 3). */
    public UploadFile(File file, boolean large) {
        this.file = file;
        this.large = large;
        this.url = file.getAbsolutePath();
        this.type = large ? 1 : 3;
    }
}
