public class R_102 {
 public int  energie;
 public int  zuege;
 public int  typ;
 public R_102()
  {
   energie = 0;
   zuege = 0;
   typ = 0;
  }

 //Copies all fields from lr_ into this record
 public R_102 Copy (R_102 lr_)
  {
   energie = lr_.energie;
   zuege = lr_.zuege;
   typ = lr_.typ;
   // Returning this lets new R_102().Copy(src) yield an independent duplicate.
   return this;
  }
}
