// Stand-in for the Haima cloud-streaming SDK (com.haima.hmcp), written from its callers in
// MainActivity and HaimaPresenter: no stream engine runs here.
package com.haima.hmcp;

import com.haima.hmcp.beans.ResolutionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The manager offers three resolutions, the second being the default, and one cloud id. */
public class HmcpManager {
    private static HmcpManager instance;
    private final String cloudId = UUID.randomUUID().toString();

    public static synchronized HmcpManager getInstance() {
        if (instance == null) {
            instance = new HmcpManager();
        }
        return instance;
    }

    public List<ResolutionInfo> getResolutionDatas() {
        List<ResolutionInfo> list = new ArrayList<ResolutionInfo>();
        list.add(new ResolutionInfo("高清", "0"));
        list.add(new ResolutionInfo("标清", "1"));
        list.add(new ResolutionInfo("流畅", "0"));
        return list;
    }

    public String getCloudId() {
        return cloudId;
    }
}
