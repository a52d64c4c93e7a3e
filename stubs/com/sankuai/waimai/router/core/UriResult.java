// Stand-in for WMRouter's UriResult: the result codes a routing attempt ends with.
package com.sankuai.waimai.router.core;

public interface UriResult {
    int CODE_SUCCESS = 200;
    int CODE_BAD_REQUEST = 400;
    int CODE_NOT_FOUND = 404;
    int CODE_ERROR = 500;
}
