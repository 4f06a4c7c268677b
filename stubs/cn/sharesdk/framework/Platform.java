// Stands in for ShareSDK (cn.sharesdk): a share platform (none is installed here).
package cn.sharesdk.framework;

public class Platform {
}
