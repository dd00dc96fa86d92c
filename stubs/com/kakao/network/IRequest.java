// Stand-in for the old network SDK's IRequest (com.kakao.network), which no registry serves: one
// HTTP request for NetworkTask.
package com.kakao.network;

import com.kakao.network.multipart.Part;

import java.util.List;
import java.util.Map;

public interface IRequest {
    String getMethod();

    String getUrl();

    Map<String, String> getParams();

    Map<String, String> getHeaders();

    String getBodyEncoding();

    List<Part> getMultiPartList();
}
