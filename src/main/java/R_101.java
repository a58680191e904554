public class R_101 {
 public int  bautage;
 public int  aura;
 public R_101()
  {
   bautage = 0;
   aura = 0;
  }

 //Copies all fields from lr_ into this record
 public R_101 Copy (R_101 lr_)
  {
   bautage = lr_.bautage;
   aura = lr_.aura;
   // Returning this lets new R_101().Copy(src) yield an independent duplicate.
   return this;
  }
}
