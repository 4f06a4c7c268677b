// Stand-in for SmartRefreshLayout 1.x: only what this app calls.
package com.scwang.smartrefresh.layout.api;

/** The pull-down header; this stand-in draws none, so listeners get null for it. */
public interface RefreshHeader {
}
