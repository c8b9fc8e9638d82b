// Stand-in for the ad SDK's banner controller: it only holds the request, configuration and container of one banner.
package adview;

import com.yandex.mobile.ads.impl.d4_2;
import com.yandex.mobile.ads.impl.q2_2;

public class AdViewController {
    public final AdContainerView containerView;
    public final q2_2 adRequestData;
    public final d4_2 adConfiguration;

    public AdViewController(AdContainerView containerView, q2_2 adRequestData, d4_2 adConfiguration) {
        this.containerView = containerView;
        this.adRequestData = adRequestData;
        this.adConfiguration = adConfiguration;
    }

    public q2_2 getAdRequestData() {
        return adRequestData;
    }

    public d4_2 getAdConfiguration() {
        return adConfiguration;
    }

    public AdContainerView getContainerView() {
        return containerView;
    }
}
