// Stand-in for the Haima cloud-streaming SDK (com.haima.hmcp), written from its callers in
// MainActivity and HaimaPresenter: no stream engine runs here.
package com.haima.hmcp.beans;

public class ResolutionInfo {
    public String name;
    /** "1" for the default resolution. */
    public String defaultChoice;

    public ResolutionInfo(String name, String defaultChoice) {
        this.name = name;
        this.defaultChoice = defaultChoice;
    }

    @Override
    public String toString() {
        return "ResolutionInfo{name=" + name + ", defaultChoice=" + defaultChoice + "}";
    }
}
