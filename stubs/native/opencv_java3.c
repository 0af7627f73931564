/* Stand-in for OpenCV's native library libopencv_java3.so, which MyApp loads in its static block
 * and calls nothing in. No registry serves it for this machine; the build compiles this empty file
 * with gcc so that System.loadLibrary("opencv_java3") succeeds. */
