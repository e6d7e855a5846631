/*
 * A Runnable whose index chooses the work. Index 0 rebuilds the magazine fragment's tabs. Any
 * other index posts the magazine show request, with fragment.mgzDataModel receiving the response
 * parsed as MgzBean.
 */
package app.ui.listeners2;

import com.braneza.voguemini.bean.MgzBean;
import com.braneza.voguemini.fragment.MagazineFragment;

import app.magazine2.MagazineBannerPresenter;
import app.model.ApiClient;

public final class MagazineRefreshTask implements Runnable {
    public final int index;
    public final MagazineFragment fragment;

    public MagazineRefreshTask(MagazineFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                fragment.setupTabs();
                break;
            }
            // Every index other than 0, negatives included, takes this branch.
            default: {
                MagazineBannerPresenter provider = fragment.mgzDataModel;
                // The null argument and the trailing number are passed through as given.
                ApiClient.postRequest("https://event.app.example/mini/v3/api/magazine/show/B/", provider, null,
                        MgzBean.class, 922176);
            }
        }
    }
}
