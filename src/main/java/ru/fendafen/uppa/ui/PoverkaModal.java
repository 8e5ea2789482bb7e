/*
 * One measurement record for a list. The constructor takes readings as numeric strings and derives
 * the difference between end and start readings and its percentage error against a reference
 * value. It stores both labelled resource strings for display and bare formatted numbers for
 * editing. process becomes 1 when the error falls outside a tolerance chosen by tipr, otherwise 0.
 * setnewpok repeats the same calculation for new readings against the stored reference.
 */
package ru.fendafen.uppa.ui;

import java.util.Locale;

import ru.fendafen.uppa.R;
import ru.fendafen.uppa.ui.application.uppa;

public class PoverkaModal {

    private Integer process;
    /**
     * Fields ending in sokr hold bare numbers. poverkavetsokr keeps the reference exactly as
     * passed in, and setnewpok recalculates against it.
     */
    private String poverkanumizm, poverkavet, poverkatime,poverkastart_pok,poverkaend_pok,poverkavsc,poverkapogr,poverkavetsokr,poverkastart_poksokr,poverkaend_poksokr,poverkastart_path,poverkaend_path,poverkastart_time,poverkaend_time,poverkatempair,poverkatempwater,poverkadavl,poverkavlagn;
    private Integer tipr;
    private int id;

    public Integer getprocess() {return process;}
    public String getnumizm() {return poverkanumizm;}
    public String getvet() {return poverkavet;}
    public String getvetsokr() {return poverkavetsokr;}
    public String getpogr() {return poverkapogr;}
    public String getvsc() {return poverkavsc;}
    public String gettime() {return poverkatime;}
    public String getstart_pok() {return poverkastart_pok;}
    /**
     * Needs numeric strings, since Float.valueOf throws on anything else, and reuses tipr and
     * poverkavetsokr from construction. The time, path and environment fields are left unchanged.
     */
    public void setnewpok( String poverkastart_poknew, String poverkaend_poknew){
        poverkastart_pok = uppa.getContext().getResources().getString(R.string.startpok)+String.format(Locale.ROOT,"%.4f",Float.valueOf(poverkastart_poknew));
        poverkaend_pok = uppa.getContext().getResources().getString(R.string.endpok)+String.format(Locale.ROOT,"%.4f",Float.valueOf(poverkaend_poknew));
        poverkastart_poksokr = String.format(Locale.ROOT,"%.4f",Float.valueOf(poverkastart_poknew));
        poverkaend_poksokr = String.format(Locale.ROOT,"%.4f",Float.valueOf(poverkaend_poknew));

        Float fIzm = Float.valueOf(poverkaend_poknew) - Float.valueOf(poverkastart_poknew);
        poverkavsc = uppa.getContext().getResources().getString(R.string.vsc)+String.format(Locale.ROOT,"%.4f",fIzm);
        Double fPogr;
        // The error is (difference - reference) / reference * 100. A zero reference gives 0, which
        // always falls within tolerance.
        if (Float.valueOf(poverkavetsokr) == 0) {fPogr = 0.0;} else {fPogr = (fIzm - Float.valueOf(poverkavetsokr)) / Float.valueOf(poverkavetsokr)*100.0;}
        poverkapogr = uppa.getContext().getResources().getString(R.string.pogr)+String.format(Locale.ROOT,"%.2f",fPogr);
        // tipr 0 allows plus or minus 5 percent and any other value allows plus or minus 2. The
        // bounds themselves pass, so an error of exactly 5 with tipr 0 gives process 0.
        if (tipr==0) {if ((fPogr>5) || (fPogr<-5)) {process=1;}else {process=0;};}
        else {if ((fPogr>2) || (fPogr<-2)) {process=1;}else {process=0;};}

    }
    public String getend_pok() {return poverkaend_pok;}
    public String getstart_poksokr() {return poverkastart_poksokr;}
    public String getend_poksokr() {return poverkaend_poksokr;}
    public String getstart_path() {return poverkastart_path;}
    public String getend_path() {return poverkaend_path;}
    public String getstart_time() {return poverkastart_time;}
    public String getend_time() {return poverkaend_time;}
    public String gettempair() {return poverkatempair;}
    public String gettempwater() {return poverkatempwater;}
    public String getdavl() {return poverkadavl;}
    public String getvlagn() {return poverkavlagn;}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public PoverkaModal(String poverkanumizm, String poverkavet, String poverkatime, String poverkastart_pok, String poverkaend_pok,
                        String poverkastart_path, String poverkaend_path, String poverkastart_time, String poverkaend_time,
                        String poverkatempair, String poverkatempwater, String poverkadavl, String poverkavlagn, Integer tipr) {
        // Example: start 1.0, end 1.5 and reference 0.48 give a difference of 0.5 and an error of
        // (0.5 - 0.48) / 0.48 * 100, about 4.17, shown as "4.17". tipr 0 then yields process 0,
        // while tipr 1 yields process 1.
        Float fIzm = Float.parseFloat(poverkaend_pok) - Float.parseFloat(poverkastart_pok);
        this.poverkanumizm = uppa.getContext().getResources().getString(R.string.numprohod)+poverkanumizm;
        this.poverkavsc = uppa.getContext().getResources().getString(R.string.vsc)+String.format(Locale.ROOT,"%.4f",fIzm);
        this.poverkavet = uppa.getContext().getResources().getString(R.string.vetalon)+String.format(Locale.ROOT,"%.5f",Float.valueOf(poverkavet));
        this.poverkavetsokr = poverkavet;
        Double fPogr;
        if (Float.valueOf(poverkavet) == 0) {fPogr = 0.0;} else {fPogr= (fIzm - Float.valueOf(poverkavet)) / Float.valueOf(poverkavet)*100.0;}
        this.poverkapogr = uppa.getContext().getResources().getString(R.string.pogr)+String.format(Locale.ROOT,"%.2f",fPogr);
        this.poverkatime = uppa.getContext().getResources().getString(R.string.povtime)+poverkatime;
        this.poverkastart_pok = uppa.getContext().getResources().getString(R.string.startpok)+String.format(Locale.ROOT,"%.4f",Float.valueOf(poverkastart_pok));
        this.poverkaend_pok = uppa.getContext().getResources().getString(R.string.endpok)+String.format(Locale.ROOT,"%.4f",Float.valueOf(poverkaend_pok));
        // Locale.ROOT keeps a dot as the decimal separator on any device locale, so these bare
        // values parse back with Float.valueOf.
        this.poverkastart_poksokr = String.format(Locale.ROOT,"%.4f",Float.valueOf(poverkastart_pok));
        this.poverkaend_poksokr = String.format(Locale.ROOT,"%.4f",Float.valueOf(poverkaend_pok));
        this.poverkastart_path=poverkastart_path;
        this.poverkaend_path=poverkaend_path;
        this.poverkastart_time=poverkastart_time;
        this.poverkaend_time=poverkaend_time;
        this.poverkatempair=poverkatempair;
        this.poverkatempwater=poverkatempwater;
        this.poverkadavl=poverkadavl;
        this.poverkavlagn=poverkavlagn;

        this.tipr=tipr;
        // tipr is stored for setnewpok and unboxed here, so a null tipr throws
        // NullPointerException.
        if (tipr==0) {if ((fPogr>5) || (fPogr<-5)) {process=1;}else {process=0;};}
        else {if ((fPogr>2) || (fPogr<-2)) {process=1;}else {process=0;};}
    }
}
