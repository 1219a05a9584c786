// Stand-in for the share SDK's login listener (the vendor jar can't be had here); the code only
// declares a field of this type.
package cn.easier.sharesdk.logic;

public interface LoginDataListener {
}
