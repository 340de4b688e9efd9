/* Stand-in for the billing SDK's native library megjb, which is not available here.
 * It holds nothing: CmgameApplication only needs System.loadLibrary("megjb") to succeed. */
