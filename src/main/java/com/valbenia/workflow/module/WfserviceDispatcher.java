/*
 * Routes every HTTP request this servlet receives, whatever its method, to WfServiceCommandHelper,
 * passing on the request only.
 */
package com.valbenia.workflow.module;

import com.valbenia.workflow.impl.ui.WfServiceCommandHelper;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Catches all workflow requests and delegates them to <code>WfServiceCommandHelper</code>.
 */
public class WfserviceDispatcher extends HttpServlet {

    /**
     * Overriding service as final bypasses HttpServlet's per-method dispatch, so GET, POST and
     * other methods take one path that subclasses cannot change.
     */
    @Override
    public final void service(HttpServletRequest request, HttpServletResponse response) {
        WfServiceCommandHelper.serviceRequest(request);
    }


}
