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

 //Copies all fields from quelle into this record
 public R_102 Copy (R_102 quelle)
  {
   energie = quelle.energie;
   zuege = quelle.zuege;
   typ = quelle.typ;
   // Returning this lets new R_102().Copy(src) yield an independent duplicate.
   return this;
  }
}
