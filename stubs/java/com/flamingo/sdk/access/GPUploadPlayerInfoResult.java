// Stand-in for the GuoPan SDK (sign-in and billing), written from its callers in GuoPanSdk.
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {
}
