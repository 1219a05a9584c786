/* Stand-in for the China Unicom pay SDK's native library libmegjb.so, which kugouApplication loads
   with System.loadLibrary("megjb"): an empty shared library, built by the build. */
