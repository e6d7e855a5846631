package com.xxx.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.xxx.ad.spec.BadgeData;
import com.xxx.ad.spec.BadgeTextView;
import com.xxx.ad.spec.CircleProgressView;
import com.xxx.ad.spec.HighlightBadgeData;
import com.xxx.device.DeviceUtils;

public final class BannerContentLayout extends FrameLayout {

    public final BadgeData params;

    public final View content;

    public BannerContentLayout(Context context, final BadgeData params) {

        super(context);

        this.params = params;


                int adWidth = params.fixedWidth;
                if (adWidth > 0){
                    adWidth = DeviceUtils.dpToPx(context, adWidth);
                }

                int adHeight = params.fixedHeight;
                if (adHeight > 0){
                    adHeight = DeviceUtils.dpToPx(context, adHeight);
                }
                // style 2 shows a circular progress view, style 1 a padded text view
                switch (params.style){
                    case 2:
                    {
                        CircleProgressView contentLocal = new CircleProgressView(context);
                        this.content = contentLocal;

                        HighlightBadgeData currentParams = (HighlightBadgeData)params;

                        contentLocal.model = currentParams;

                        contentLocal.strokeWidth = (currentParams.cornerRadius==0)?(DeviceUtils.dpToPx(context, 5.0f)):(int)(currentParams.cornerRadius);

                        contentLocal.textSize = (int)(((currentParams.textSize==0)? 10.0F :(float)(currentParams.textSize))*context.getResources().getDisplayMetrics().scaledDensity+0.5F);

                        contentLocal.inset = DeviceUtils.dpToPx(context,(currentParams.labelSize==0)? 1.0f :(float) (currentParams.labelSize));

                        contentLocal.radius = DeviceUtils.dpToPx(context, 100.0F);

                        addView(contentLocal, adWidth ,adHeight);
                    }
                    break;
                    case 1:
                    {
                        BadgeTextView contentLocal = new BadgeTextView(context, params);
                        this.content = contentLocal;

                        int paddingV = (params.labelGravity > 0)?(DeviceUtils.dpToPx(context,params.labelGravity)):(DeviceUtils.dpToPx(context, 5.0f));
                        int paddingH = (params.horizontalPadding > 0)?(DeviceUtils.dpToPx(context,params.horizontalPadding)):(DeviceUtils.dpToPx(context, 5.0f));
                        addView(contentLocal, -2, -2);

                        contentLocal.setPadding(paddingH, paddingV, paddingH, paddingV);

                      }
                    break;
                    default:
                    {
                        content = new BadgeTextView(context, params);

                        addView(content, -2,-2);
                    }
                }
    }
}
