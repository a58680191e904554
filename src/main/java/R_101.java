public class R_101 {
 public int  bautage;
 public int  aura;
 public R_101()
  {
   bautage = 0;
   aura = 0;
  }

 //Copies all fields from quelle into this record
 public R_101 Copy (R_101 quelle)
  {
   bautage = quelle.bautage;
   aura = quelle.aura;
   // Returning this lets new R_101().Copy(src) yield an independent duplicate.
   return this;
  }
}
