public class Lib_runtime {
 public static void gc() {
   // Only requests a collection; the VM may ignore it.
   Runtime.getRuntime().gc();
 }
}
