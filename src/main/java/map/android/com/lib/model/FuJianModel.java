package map.android.com.lib.model;

import java.io.Serializable;

/**
 * An attachment (附件) to open in the file viewer: its title (file name) and its url.
 */
public class FuJianModel implements Serializable {
    private String title;
    private String url;

    public FuJianModel() {
    }

    public FuJianModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
