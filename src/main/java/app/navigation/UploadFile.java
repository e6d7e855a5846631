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

    public UploadFile(File file, boolean large) {
        this.file = file;
        this.large = large;
    }
}
