/*
 * Applies, on the main thread, the result of the brand parse job started in
 * BrandFragment2.onResult. Both outcomes dismiss the loading dialog. An error shows a toast.
 * Success caches the payload under "brand_data", stores its brands as resultList, appends them to
 * brandList and calls refreshBrands.
 */
package app.show.fragment;

import com.brilavo.tdframework.base.BaseBean;
import com.braneza.voguemini.bean.BrandBean;

import app.observer.BaseObserver;
import app.util3.CommonUtils;

public final class BrandDataObserver extends BaseObserver {

    public final BrandFragment2 presenter;
    public final Object payload;

    public BrandDataObserver(BrandFragment2 presenter, Object payload) {
        super(0);
        this.presenter = presenter;
        this.payload = payload;
    }

    @Override
    public void onError(Throwable e) {

        final BrandFragment2 presenter = this.presenter;
        presenter.loadingDialog.dismiss();
        CommonUtils.showToast(presenter.activity, "数据解析错误");
    }

    @Override
    public void onNext(Object response) {

        final BrandFragment2 presenter = this.presenter;
        presenter.loadingDialog.dismiss();
        presenter.saveCache("brand_data", (BaseBean) payload);
        presenter.resultList = ((BrandBean)payload).getResult();
        presenter.brandList.addAll(presenter.resultList);
        presenter.refreshBrands();
    }
}
