package ru.fendafen.uppa;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int recording_anim = 2130772015;
  }

  public static final class array {
    private array() {}

    public static final int ExampleRequireWrittenPin = 2130903040;

    public static final int ExamplesDescription = 2130903041;

    public static final int doctitle = 2130903042;

    public static final int marketing_names = 2130903043;

    public static final int options_array = 2130903044;

    public static final int pereplata = 2130903045;

    public static final int pkcs11_names = 2130903046;

    public static final int providerTypes = 2130903047;

    public static final int rv = 2130903048;

    public static final int rvMessages = 2130903049;

    public static final int types = 2130903050;
  }

  public static final class color {
    private color() {}

    public static final int black = 2131099683;

    public static final int colDefText = 2131099708;

    public static final int colDefTextDark = 2131099709;

    public static final int colDefTextLight = 2131099710;

    public static final int colorPrimary = 2131099711;

    public static final int colorPrimaryDark = 2131099712;

    public static final int defdisDark = 2131099724;

    public static final int defdisLight = 2131099725;

    public static final int green = 2131099775;

    public static final int process0 = 2131100309;

    public static final int process1 = 2131100310;

    public static final int process2 = 2131100311;

    public static final int process3 = 2131100312;

    public static final int process4 = 2131100313;

    public static final int purple_200 = 2131100314;

    public static final int purple_500 = 2131100315;

    public static final int purple_700 = 2131100316;

    public static final int red = 2131100317;

    public static final int red2 = 2131100318;

    public static final int teal_200 = 2131100331;

    public static final int teal_700 = 2131100332;

    public static final int white = 2131100335;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 2131165265;

    public static final int activity_vertical_margin = 2131165266;

    public static final int fab_margin = 2131165344;

    public static final int nav_header_height = 2131165897;

    public static final int nav_header_vertical_spacing = 2131165898;
  }

  public static final class drawable {
    private drawable() {}

    public static final int baseline_about = 2131230841;

    public static final int baseline_arhiv = 2131230842;

    public static final int baseline_attach_file_24 = 2131230843;

    public static final int baseline_balance_24 = 2131230844;

    public static final int baseline_camera_24 = 2131230845;

    public static final int baseline_cloud_download_24 = 2131230846;

    public static final int baseline_config = 2131230847;

    public static final int baseline_done_all_24 = 2131230848;

    public static final int baseline_file_open_24 = 2131230849;

    public static final int baseline_flashlight_on_24 = 2131230850;

    public static final int baseline_har1 = 2131230851;

    public static final int baseline_izm3 = 2131230852;

    public static final int baseline_message_24 = 2131230853;

    public static final int baseline_my_location_24 = 2131230854;

    public static final int baseline_pok4 = 2131230855;

    public static final int baseline_qr_code_scanner_24 = 2131230856;

    public static final int baseline_request = 2131230857;

    public static final int baseline_save = 2131230858;

    public static final int baseline_settings_24 = 2131230859;

    public static final int baseline_settings_applications_24 = 2131230860;

    public static final int baseline_summarize_24 = 2131230861;

    public static final int baseline_ust = 2131230862;

    public static final int battery_1_sec = 2131230863;

    public static final int battery_2_sec = 2131230864;

    public static final int battery_3_sec = 2131230865;

    public static final int battery_4_sec = 2131230866;

    public static final int battery_charge = 2131230867;

    public static final int battery_empty = 2131230868;

    public static final int button_gradient = 2131230877;

    public static final int error_image = 2131230904;

    public static final int gradient = 2131230907;

    public static final int ic_arrow = 2131230908;

    public static final int ic_baseline_create_24 = 2131230910;

    public static final int ic_bt_disable = 2131230911;

    public static final int ic_bt_enable = 2131230912;

    public static final int ic_connection = 2131230916;

    public static final int ic_connectiondis = 2131230917;

    public static final int ic_connectionen = 2131230918;

    public static final int ic_go = 2131230919;

    public static final int ic_info = 2131230920;

    public static final int ic_launcher_background = 2131230922;

    public static final int ic_launcher_foreground = 2131230923;

    public static final int ic_launcher_foreground2 = 2131230924;

    public static final int ic_menu = 2131230928;

    public static final int ic_menu_camera = 2131230929;

    public static final int ic_menu_gallery = 2131230930;

    public static final int ic_menu_slideshow = 2131230931;

    public static final int ic_message = 2131230932;

    public static final int ic_mic = 2131230933;

    public static final int ic_next = 2131230938;

    public static final int ic_prev = 2131230940;

    public static final int ic_protokol = 2131230941;

    public static final int ic_search = 2131230942;

    public static final int ic_splash = 2131230944;

    public static final int ic_stop = 2131230945;

    public static final int iv_newpov = 2131230947;

    public static final int logo = 2131230948;

    public static final int nfc_sign = 2131231008;

    public static final int pin = 2131231021;

    public static final int placeholder_image = 2131231022;

    public static final int profile = 2131231023;

    public static final int rb12m_checked = 2131231024;

    public static final int rb12m_dis = 2131231025;

    public static final int rb12m_selector = 2131231026;

    public static final int rb12m_unchecked = 2131231027;

    public static final int rb2m_checked = 2131231028;

    public static final int rb2m_dis = 2131231029;

    public static final int rb2m_selector = 2131231030;

    public static final int rb2m_unchecked = 2131231031;

    public static final int rb6m_checked = 2131231032;

    public static final int rb6m_dis = 2131231033;

    public static final int rb6m_selector = 2131231034;

    public static final int rb6m_unchecked = 2131231035;

    public static final int rba_checked = 2131231036;

    public static final int rba_dis = 2131231037;

    public static final int rba_selector = 2131231038;

    public static final int rba_unchecked = 2131231039;

    public static final int rbb_checked = 2131231040;

    public static final int rbb_dis = 2131231041;

    public static final int rbb_selector = 2131231042;

    public static final int rbb_unchecked = 2131231043;

    public static final int rbc_checked = 2131231044;

    public static final int rbc_dis = 2131231045;

    public static final int rbc_selector = 2131231046;

    public static final int rbc_unchecked = 2131231047;

    public static final int recording_indicator = 2131231048;

    public static final int round_background = 2131231049;

    public static final int side_nav_bar = 2131231050;

    public static final int splashscreen = 2131231051;

    public static final int thumb_selector = 2131231053;

    public static final int thumb_selectorpov = 2131231054;

    public static final int thumb_selectorwater = 2131231055;

    public static final int track_selector = 2131231058;
  }

  public static final class id {
    private id() {}

    public static final int EditPok1Error = 2131296260;

    public static final int EditPok2Error = 2131296261;

    public static final int EditPokError = 2131296262;

    public static final int action_nav_cf2_to_nav_izm3 = 2131296326;

    public static final int action_nav_har1_to_nav_izm32 = 2131296327;

    public static final int action_nav_izm3_to_nav_pok4 = 2131296328;

    public static final int action_nav_pok4_to_nav_request = 2131296329;

    public static final int action_nav_request_to_nav_har12 = 2131296330;

    public static final int activity_main = 2131296334;

    public static final int adres = 2131296338;

    public static final int adresError = 2131296339;

    public static final int app_ba5r = 2131296350;

    public static final int app_bar_main = 2131296351;

    public static final int audioButtonIncoming = 2131296355;

    public static final int audioButtonOutgoing = 2131296356;

    public static final int bAddcf = 2131296361;

    public static final int bBadphoto = 2131296362;

    public static final int bConfigBlue = 2131296363;

    public static final int bEditcf = 2131296364;

    public static final int bInstr = 2131296365;

    public static final int bRasch = 2131296366;

    public static final int bSave = 2131296367;

    public static final int bSend = 2131296368;

    public static final int bSendFile = 2131296369;

    public static final int bottom_bar = 2131296379;

    public static final int bottom_nav = 2131296380;

    public static final int bottom_navigation = 2131296381;

    public static final int bottonnav = 2131296382;

    public static final int bstartstop = 2131296392;

    public static final int btEditLicense = 2131296394;

    public static final int btExamplesExecute = 2131296395;

    public static final int btnRecord = 2131296397;

    public static final int buttonTest = 2131296399;

    public static final int camera = 2131296402;

    public static final int cbarshin = 2131296405;

    public static final int cbcfetalon = 2131296406;

    public static final int cbdemo = 2131296407;

    public static final int cbmestopol = 2131296408;

    public static final int cbsavelog = 2131296409;

    public static final int cbsendmet = 2131296410;

    public static final int cbsendpov = 2131296411;

    public static final int cbsendruk = 2131296412;

    public static final int cbsendzak = 2131296413;

    public static final int cbsignmi = 2131296414;

    public static final int cbsignpass = 2131296415;

    public static final int cbupdate = 2131296416;

    public static final int checkBox = 2131296425;

    public static final int chekError = 2131296428;

    public static final int cityError = 2131296431;

    public static final int dateIncoming = 2131296455;

    public static final int dateOutgoing = 2131296456;

    public static final int dateendpovError = 2131296458;

    public static final int datevypError = 2131296459;

    public static final int davlError = 2131296460;

    public static final int diapError = 2131296473;

    public static final int drawer_layout = 2131296489;

    public static final int duError = 2131296491;

    public static final int editFromDate = 2131296496;

    public static final int editToDate = 2131296497;

    public static final int edit_text = 2131296499;

    public static final int editpokError = 2131296500;

    public static final int email = 2131296502;

    public static final int emailError = 2131296503;

    public static final int emailruk = 2131296504;

    public static final int emailrukError = 2131296505;

    public static final int emoff = 2131296507;

    public static final int emoffError = 2131296508;

    public static final int etLog = 2131296515;

    public static final int etMessage = 2131296516;

    public static final int etZ = 2131296518;

    public static final int etalonError = 2131296519;

    public static final int etchek = 2131296520;

    public static final int etcity = 2131296521;

    public static final int etdateendpov = 2131296522;

    public static final int etdatemade = 2131296523;

    public static final int etdavl = 2131296524;

    public static final int etdiap = 2131296525;

    public static final int etdu = 2131296526;

    public static final int etetalon = 2131296527;

    public static final int etfif = 2131296528;

    public static final int etflat = 2131296529;

    public static final int etflowrate = 2131296530;

    public static final int ethome = 2131296531;

    public static final int etinfl = 2131296532;

    public static final int etkomm = 2131296533;

    public static final int etlickripto = 2131296534;

    public static final int etmadd1 = 2131296535;

    public static final int etmadd2 = 2131296536;

    public static final int etmail = 2131296537;

    public static final int etmaskprot = 2131296538;

    public static final int etmax = 2131296539;

    public static final int etmaxsum = 2131296540;

    public static final int etmin = 2131296541;

    public static final int etminsum = 2131296542;

    public static final int etnumprot = 2131296543;

    public static final int etorgpov = 2131296544;

    public static final int etpathsound = 2131296545;

    public static final int etper = 2131296546;

    public static final int etpersum = 2131296547;

    public static final int etpov = 2131296548;

    public static final int etrashod = 2131296549;

    public static final int etrazr = 2131296550;

    public static final int etreasons = 2131296551;

    public static final int etseria = 2131296552;

    public static final int etsernum = 2131296553;

    public static final int etserverbase = 2131296554;

    public static final int etservercrm = 2131296555;

    public static final int etserverphoto = 2131296556;

    public static final int etsinglemanufacturenum = 2131296557;

    public static final int etsinglemodification = 2131296558;

    public static final int etsred = 2131296559;

    public static final int etsrrash = 2131296560;

    public static final int etstickernum = 2131296561;

    public static final int etstoim = 2131296562;

    public static final int etstreet = 2131296563;

    public static final int etszp = 2131296564;

    public static final int ettempair = 2131296565;

    public static final int ettempwater = 2131296566;

    public static final int ettime = 2131296567;

    public static final int ettimeost = 2131296568;

    public static final int ettoken = 2131296569;

    public static final int ettype = 2131296570;

    public static final int etvaliddate = 2131296571;

    public static final int etvlad = 2131296572;

    public static final int etvlagn = 2131296573;

    public static final int etvolume = 2131296574;

    public static final int etvrfdate = 2131296575;

    public static final int etzar = 2131296576;

    public static final int fab = 2131296580;

    public static final int fam = 2131296582;

    public static final int famError = 2131296583;

    public static final int fifError = 2131296584;

    public static final int flatError = 2131296598;

    public static final int flowrateError = 2131296601;

    public static final int fullScreenImageView = 2131296606;

    public static final int homeError = 2131296621;

    public static final int ibNav = 2131296624;

    public static final int ibPath = 2131296625;

    public static final int ibQR = 2131296626;

    public static final int ibflash = 2131296627;

    public static final int ibkrypto = 2131296628;

    public static final int ibnewreq = 2131296629;

    public static final int ibnext = 2131296630;

    public static final int ibprev = 2131296631;

    public static final int ibprotokol = 2131296632;

    public static final int ibsave = 2131296633;

    public static final int ibxml = 2131296634;

    public static final int idIVQrcode = 2131296638;

    public static final int idRVArhiv = 2131296639;

    public static final int idRVMessageUsers = 2131296640;

    public static final int idRVMessages = 2131296641;

    public static final int idRVPoverka = 2131296642;

    public static final int idRVPoverkamax = 2131296643;

    public static final int idRVPoverkamin = 2131296644;

    public static final int idRVPoverkaper = 2131296645;

    public static final int id_connection = 2131296646;

    public static final int id_message = 2131296647;

    public static final int id_newpov = 2131296648;

    public static final int id_search = 2131296649;

    public static final int idaddress = 2131296650;

    public static final int iddatepov = 2131296651;

    public static final int idend_pok = 2131296652;

    public static final int idfam = 2131296653;

    public static final int idfio = 2131296654;

    public static final int idllUser = 2131296655;

    public static final int idname = 2131296656;

    public static final int idnumizm = 2131296657;

    public static final int idpogr = 2131296658;

    public static final int idstart_pok = 2131296659;

    public static final int idtime = 2131296660;

    public static final int idtyp = 2131296661;

    public static final int idvet = 2131296662;

    public static final int idvsc = 2131296663;

    public static final int idzavnum = 2131296664;

    public static final int imageView = 2131296669;

    public static final int imageViewIncoming = 2131296670;

    public static final int imageViewOutgoing = 2131296671;

    public static final int incomingLayout = 2131296674;

    public static final int inflError = 2131296676;

    public static final int inn = 2131296678;

    public static final int innError = 2131296679;

    public static final int instruction = 2131296680;

    public static final int ivCfdata = 2131296685;

    public static final int ivCfdata1 = 2131296686;

    public static final int ivCfdata2 = 2131296687;

    public static final int kommError = 2131296690;

    public static final int layoutDateRange = 2131296693;

    public static final int lickriptoError = 2131296697;

    public static final int listView = 2131296703;

    public static final int list_view = 2131296705;

    public static final int ll1 = 2131296706;

    public static final int ll2 = 2131296707;

    public static final int llSettingsMain = 2131296708;

    public static final int llSubBottom = 2131296709;

    public static final int llSubTop = 2131296710;

    public static final int llTop = 2131296711;

    public static final int llfirst = 2131296712;

    public static final int llprev = 2131296713;

    public static final int login = 2131296715;

    public static final int logincloud = 2131296716;

    public static final int loginfull = 2131296717;

    public static final int loginoflin = 2131296718;

    public static final int madd1Error = 2131296721;

    public static final int madd2Error = 2131296722;

    public static final int mailError = 2131296723;

    public static final int maskprotError = 2131296727;

    public static final int maxError = 2131296751;

    public static final int maxsumError = 2131296752;

    public static final int messageError = 2131296754;

    public static final int minError = 2131296756;

    public static final int minsumError = 2131296758;

    public static final int mnu_item_arhiv_calc = 2131296760;

    public static final int mnu_item_arhiv_view = 2131296761;

    public static final int mnu_item_del = 2131296762;

    public static final int mnu_item_delete = 2131296763;

    public static final int mnu_item_edit = 2131296764;

    public static final int mnu_item_send = 2131296765;

    public static final int mobile_navigation = 2131296766;

    public static final int name = 2131296798;

    public static final int nameError = 2131296799;

    public static final int nameorg = 2131296800;

    public static final int nameorgError = 2131296801;

    public static final int nav_about = 2131296802;

    public static final int nav_arhiv = 2131296803;

    public static final int nav_cf2 = 2131296804;

    public static final int nav_config = 2131296805;

    public static final int nav_har1 = 2131296807;

    public static final int nav_host_fragment_content_main = 2131296809;

    public static final int nav_izm3 = 2131296810;

    public static final int nav_message = 2131296811;

    public static final int nav_pok4 = 2131296812;

    public static final int nav_request = 2131296813;

    public static final int nav_ust = 2131296814;

    public static final int nav_view = 2131296815;

    public static final int numprotError = 2131296834;

    public static final int orgpovError = 2131296838;

    public static final int otch = 2131296839;

    public static final int otchError = 2131296840;

    public static final int outgoingLayout = 2131296841;

    public static final int pager = 2131296846;

    public static final int passError = 2131296852;

    public static final int passconfirmError = 2131296853;

    public static final int passrukError = 2131296854;

    public static final int password = 2131296855;

    public static final int passwordconfirm = 2131296857;

    public static final int passwordruk = 2131296858;

    public static final int pathsoundError = 2131296861;

    public static final int perError = 2131296864;

    public static final int persumError = 2131296866;

    public static final int playground = 2131296868;

    public static final int povError = 2131296871;

    public static final int preview = 2131296873;

    public static final int radioAll = 2131296878;

    public static final int radioGroupFilter = 2131296879;

    public static final int radioRange = 2131296880;

    public static final int radioToday = 2131296881;

    public static final int rashodError = 2131296882;

    public static final int razrError = 2131296884;

    public static final int rbA = 2131296885;

    public static final int rbB = 2131296886;

    public static final int rbC = 2131296887;

    public static final int rbJacarta = 2131296888;

    public static final int rbMet = 2131296889;

    public static final int rbPov = 2131296890;

    public static final int rbRuk = 2131296891;

    public static final int rbRalvitor = 2131296892;

    public static final int reasonsError = 2131296893;

    public static final int recordingIndicator = 2131296894;

    public static final int recyclerViewRequests = 2131296896;

    public static final int reestr = 2131296897;

    public static final int reestrError = 2131296898;

    public static final int register = 2131296899;

    public static final int restore = 2131296900;

    public static final int rgCarriers = 2131296902;

    public static final int rgRG = 2131296903;

    public static final int rgType = 2131296904;

    public static final int seriaError = 2131296950;

    public static final int sernumError = 2131296951;

    public static final int serverbaseError = 2131296952;

    public static final int servercrmError = 2131296953;

    public static final int serverphotoError = 2131296954;

    public static final int singlemanufacturenumError = 2131296962;

    public static final int singlemodificationError = 2131296963;

    public static final int site = 2131296964;

    public static final int siteError = 2131296965;

    public static final int snils = 2131296975;

    public static final int snilsError = 2131296976;

    public static final int spEditPok = 2131296978;

    public static final int spEditPok1 = 2131296979;

    public static final int spEditPok2 = 2131296980;

    public static final int spExamplesClientList = 2131296981;

    public static final int spKeyStore = 2131296982;

    public static final int spProviderType = 2131296983;

    public static final int spTip = 2131296985;

    public static final int spdoctitle = 2131296987;

    public static final int spinner_options = 2131296989;

    public static final int spmax = 2131296993;

    public static final int spmin = 2131296994;

    public static final int spotsr = 2131296995;

    public static final int spper = 2131296996;

    public static final int sppereplata = 2131296997;

    public static final int spsinglemanufactureyear = 2131297001;

    public static final int sredError = 2131297006;

    public static final int srrashError = 2131297007;

    public static final int stickernumError = 2131297015;

    public static final int stoimError = 2131297016;

    public static final int streetError = 2131297018;

    public static final int svLog = 2131297023;

    public static final int svScroll = 2131297024;

    public static final int swapplicableinapplicable = 2131297025;

    public static final int swhotcold = 2131297026;

    public static final int swpov = 2131297027;

    public static final int szpError = 2131297028;

    public static final int tAbout = 2131297029;

    public static final int tAboutfl = 2131297030;

    public static final int tDate = 2131297031;

    public static final int tDatevyp = 2131297032;

    public static final int tSvidreg = 2131297033;

    public static final int tab_layout = 2131297035;

    public static final int tel = 2131297049;

    public static final int telError = 2131297050;

    public static final int tempairError = 2131297051;

    public static final int tempwaterError = 2131297052;

    public static final int textMessageIncoming = 2131297056;

    public static final int textMessageOutgoing = 2131297057;

    public static final int textView = 2131297062;

    public static final int textView3 = 2131297063;

    public static final int text_ip = 2131297067;

    public static final int text_uppa = 2131297068;

    public static final int text_uppamain = 2131297069;

    public static final int timeError = 2131297080;

    public static final int timeostError = 2131297081;

    public static final int title = 2131297082;

    public static final int tokenError = 2131297086;

    public static final int toolbar = 2131297087;

    public static final int toolbar_layout = 2131297088;

    public static final int tvBtName = 2131297101;

    public static final int tvDatetime = 2131297102;

    public static final int tvDevice = 2131297103;

    public static final int tvExamplesClientName = 2131297104;

    public static final int tvLicenseExpiredThroughDaysField = 2131297106;

    public static final int tvLicenseExpiredThroughDaysValue = 2131297107;

    public static final int tvLicenseSerialNumber = 2131297108;

    public static final int tvLicenseSerialNumberValue = 2131297109;

    public static final int tvPoveritel = 2131297111;

    public static final int tvSettingKeyStore = 2131297114;

    public static final int tvSettingProviderStore = 2131297115;

    public static final int tvText = 2131297116;

    public static final int tv_address = 2131297118;

    public static final int tv_dateout = 2131297119;

    public static final int tv_fio = 2131297120;

    public static final int tv_status = 2131297121;

    public static final int tv_summa = 2131297122;

    public static final int tvdoctitle = 2131297123;

    public static final int tvmaxr = 2131297124;

    public static final int tvmin = 2131297125;

    public static final int tvper = 2131297126;

    public static final int tvsinglemanufactureyear = 2131297127;

    public static final int tvsinglemitypenumber = 2131297128;

    public static final int tvsinglemitypenumberopis = 2131297129;

    public static final int txtOptionDigit = 2131297130;

    public static final int txtOptionDigitarh = 2131297131;

    public static final int typeError = 2131297132;

    public static final int validdateError = 2131297138;

    public static final int view_pager = 2131297142;

    public static final int vladError = 2131297150;

    public static final int vlagnError = 2131297151;

    public static final int volumeError = 2131297152;

    public static final int vrfdateError = 2131297153;

    public static final int zarError = 2131297164;

    public static final int znak = 2131297165;

    public static final int znakError = 2131297166;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_bt_list = 2131492892;

    public static final int activity_calc = 2131492893;

    public static final int activity_cfadd = 2131492894;

    public static final int activity_cfedit = 2131492895;

    public static final int activity_feedback = 2131492897;

    public static final int activity_full_screen_image = 2131492898;

    public static final int activity_login = 2131492899;

    public static final int activity_main = 2131492900;

    public static final int activity_messagedata = 2131492901;

    public static final int activity_qr = 2131492902;

    public static final int activity_rassylka = 2131492903;

    public static final int activity_register = 2131492904;

    public static final int activity_select = 2131492905;

    public static final int activity_view_poverka = 2131492906;

    public static final int activity_viewdata = 2131492907;

    public static final int app_bar_main = 2131492908;

    public static final int arhiv_rv_item = 2131492909;

    public static final int bottom_bar = 2131492910;

    public static final int bt_list_item = 2131492913;

    public static final int bt_list_item_title = 2131492914;

    public static final int content_main = 2131492915;

    public static final int del_content_scrolling = 2131492917;

    public static final int dialog_searchable_spinner = 2131492934;

    public static final int fragment_about = 2131492935;

    public static final int fragment_arhiv = 2131492936;

    public static final int fragment_cfp = 2131492937;

    public static final int fragment_config = 2131492938;

    public static final int fragment_har1 = 2131492942;

    public static final int fragment_har1test = 2131492943;

    public static final int fragment_izm2 = 2131492944;

    public static final int fragment_max = 2131492945;

    public static final int fragment_message = 2131492946;

    public static final int fragment_min = 2131492947;

    public static final int fragment_per = 2131492948;

    public static final int fragment_pok3 = 2131492949;

    public static final int fragment_request = 2131492950;

    public static final int fragment_ust = 2131492951;

    public static final int item_request = 2131492952;

    public static final int kryptopromain = 2131492953;

    public static final int maincontent = 2131492960;

    public static final int messages_rv_item = 2131492975;

    public static final int messageusers_rv_item = 2131492976;

    public static final int nav_header_main = 2131493009;

    public static final int poverka_rv_item = 2131493016;

    public static final int settings = 2131493022;

    public static final int spinner_style = 2131493023;
  }

  public static final class menu {
    private menu() {}

    public static final int activity_main_drawer = 2131623936;

    public static final int arhivoption = 2131623937;

    public static final int bottom_nav = 2131623938;

    public static final int bt_list_menu = 2131623939;

    public static final int main_menu = 2131623941;

    public static final int option = 2131623942;

    public static final int req_menu = 2131623943;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131689472;

    public static final int ic_launcher_round = 2131689473;
  }

  public static final class navigation {
    private navigation() {}

    public static final int bottom_navigation = 2131755008;

    public static final int mobile_navigation = 2131755009;
  }

  public static final class raw {
    private raw() {}

    public static final int manual4ru = 2131886088;

    public static final int train = 2131886089;
  }

  public static final class string {
    private string() {}

    public static final int Badphoto = 2131951618;

    public static final int Charge = 2131951630;

    public static final int Confirm = 2131951632;

    public static final int Difference = 2131951638;

    public static final int ExamplesClientName = 2131951640;

    public static final int ExamplesExecute = 2131951641;

    public static final int Indications = 2131951648;

    public static final int LicenseExpiredThroughDaysField = 2131951654;

    public static final int LicenseSerialNumberField = 2131951655;

    public static final int LicenseStatusExpired = 2131951656;

    public static final int LicenseType = 2131951657;

    public static final int NotSetValue = 2131951661;

    public static final int PBMessageAlreadyRunning = 2131951664;

    public static final int PBMessageWait = 2131951665;

    public static final int ProgressDialogExecuting = 2131951668;

    public static final int Range = 2131951669;

    public static final int SettingsKeyStoreType = 2131951682;

    public static final int SettingsProviderType = 2131951683;

    public static final int UpdateTab = 2131951689;

    public static final int Volume = 2131951691;

    public static final int action_add = 2131951720;

    public static final int action_delete = 2131951721;

    public static final int action_edit = 2131951722;

    public static final int action_view = 2131951723;

    public static final int action_сf = 2131951724;

    public static final int added = 2131951725;

    public static final int adres = 2131951726;

    public static final int adres_error = 2131951727;

    public static final int app_name = 2131951730;

    public static final int applicable = 2131951733;

    public static final int autologinnoreg = 2131951734;

    public static final int averageflow = 2131951735;

    public static final int bconfblue = 2131951736;

    public static final int bsavend = 2131951743;

    public static final int bstart = 2131951744;

    public static final int bstop = 2131951745;

    public static final int calc = 2131951747;

    public static final int callmaker = 2131951748;

    public static final int cancel = 2131951749;

    public static final int cancelpov = 2131951750;

    public static final int cfetalon = 2131951751;

    public static final int cfvniim = 2131951752;

    public static final int check_internet = 2131951756;

    public static final int checked = 2131951757;

    public static final int chek = 2131951758;

    public static final int chekedaddr = 2131951759;

    public static final int city = 2131951760;

    public static final int cloud = 2131951762;

    public static final int comment = 2131951763;

    public static final int config = 2131951782;

    public static final int confirm = 2131951783;

    public static final int create_new = 2131951785;

    public static final int createxml = 2131951786;

    public static final int data_crm_update = 2131951787;

    public static final int data_messageusersupdate = 2131951788;

    public static final int data_save = 2131951789;

    public static final int data_saveerror = 2131951790;

    public static final int data_send = 2131951791;

    public static final int data_update = 2131951792;

    public static final int datamessages_update = 2131951793;

    public static final int datemade = 2131951794;

    public static final int datetime = 2131951795;

    public static final int deleted = 2131951797;

    public static final int demoprog = 2131951798;

    public static final int diap = 2131951799;

    public static final int doc_title = 2131951800;

    public static final int download = 2131951801;

    public static final int du = 2131951802;

    public static final int emaibusy = 2131951803;

    public static final int email_error = 2131951804;

    public static final int emailoff_error = 2131951805;

    public static final int emailrukerr = 2131951806;

    public static final int enablebl = 2131951807;

    public static final int enableblsearch = 2131951808;

    public static final int enableinternetetalon = 2131951809;

    public static final int endpok = 2131951810;

    public static final int endpoksc = 2131951811;

    public static final int enterdata = 2131951812;

    public static final int error = 2131951813;

    public static final int error_date_parsing = 2131951815;

    public static final int error_invalid_email = 2131951817;

    public static final int error_invalid_password = 2131951818;

    public static final int error_invalidconfirm_password = 2131951819;

    public static final int errorconnect = 2131951820;

    public static final int errordate = 2131951821;

    public static final int errorreq = 2131951822;

    public static final int errserv = 2131951823;

    public static final int errust = 2131951824;

    public static final int etalon = 2131951825;

    public static final int exit = 2131951826;

    public static final int fam_error = 2131951833;

    public static final int fifoei = 2131951834;

    public static final int firstrec = 2131951835;

    public static final int flat = 2131951836;

    public static final int flowrate = 2131951837;

    public static final int full = 2131951838;

    public static final int generic_error = 2131951839;

    public static final int hear = 2131951840;

    public static final int hint_adres = 2131951842;

    public static final int hint_akkr = 2131951843;

    public static final int hint_fam = 2131951844;

    public static final int hint_fio = 2131951845;

    public static final int hint_infl = 2131951846;

    public static final int hint_inn = 2131951847;

    public static final int hint_naim = 2131951848;

    public static final int hint_naimsum = 2131951849;

    public static final int hint_name = 2131951850;

    public static final int hint_nom = 2131951851;

    public static final int hint_nomsum = 2131951852;

    public static final int hint_org = 2131951853;

    public static final int hint_otch = 2131951854;

    public static final int hint_per = 2131951855;

    public static final int hint_persum = 2131951856;

    public static final int hint_proj = 2131951857;

    public static final int hint_rash_chel = 2131951858;

    public static final int hint_site = 2131951859;

    public static final int hint_snils = 2131951860;

    public static final int hint_startms = 2131951861;

    public static final int hint_stiom_kub = 2131951862;

    public static final int hint_tel = 2131951863;

    public static final int hint_znak = 2131951864;

    public static final int home = 2131951865;

    public static final int humidity = 2131951866;

    public static final int idlastrec = 2131951868;

    public static final int inapplicable = 2131951869;

    public static final int infoetalon = 2131951870;

    public static final int infoprosh = 2131951871;

    public static final int inforec = 2131951872;

    public static final int inn_error = 2131951873;

    public static final int install_control_panel = 2131951874;

    public static final int keynotfound = 2131951879;

    public static final int kryptosend = 2131951880;

    public static final int lastrec = 2131951881;

    public static final int lickripto = 2131951891;

    public static final int locfound = 2131951892;

    public static final int locnotfound = 2131951893;

    public static final int login = 2131951894;

    public static final int loginnoreg = 2131951895;

    public static final int manualinput = 2131951907;

    public static final int maskprot = 2131951908;

    public static final int maxr = 2131951931;

    public static final int menu_about = 2131951932;

    public static final int menu_arhiv = 2131951933;

    public static final int menu_cfp = 2131951934;

    public static final int menu_config = 2131951935;

    public static final int menu_data = 2131951936;

    public static final int menu_har1 = 2131951937;

    public static final int menu_izm2 = 2131951938;

    public static final int menu_message = 2131951939;

    public static final int menu_pok3 = 2131951940;

    public static final int menu_request = 2131951941;

    public static final int menu_ust = 2131951942;

    public static final int mesintetalon = 2131951943;

    public static final int message = 2131951944;

    public static final int message_error = 2131951945;

    public static final int message_send = 2131951946;

    public static final int mestopol = 2131951947;

    public static final int metrolog = 2131951948;

    public static final int mi1592 = 2131951949;

    public static final int minr = 2131951950;

    public static final int modifsi = 2131951951;

    public static final int mumprot = 2131952014;

    public static final int myserver = 2131952015;

    public static final int name = 2131952016;

    public static final int name_error = 2131952017;

    public static final int nameorg_error = 2131952018;

    public static final int nav_header_desc = 2131952021;

    public static final int nav_header_subtitle = 2131952022;

    public static final int navigation_drawer_close = 2131952023;

    public static final int navigation_drawer_open = 2131952024;

    public static final int new_version = 2131952025;

    public static final int nirecord = 2131952026;

    public static final int no_data_send = 2131952027;

    public static final int no_pcsc_message = 2131952028;

    public static final int no_pcsc_title = 2131952029;

    public static final int noaccessearch = 2131952030;

    public static final int noconnection = 2131952031;

    public static final int nodata = 2131952032;

    public static final int nofirstrec = 2131952033;

    public static final int nogetfile = 2131952034;

    public static final int nolastrec = 2131952035;

    public static final int nonreq = 2131952036;

    public static final int nopass = 2131952037;

    public static final int not_register = 2131952038;

    public static final int numetper = 2131952039;

    public static final int nummin = 2131952040;

    public static final int numprohod = 2131952041;

    public static final int ofline = 2131952042;

    public static final int ogrwork = 2131952043;

    public static final int oldpr = 2131952044;

    public static final int opr_addr = 2131952045;

    public static final int otch_error = 2131952046;

    public static final int otnpogr = 2131952047;

    public static final int otsr = 2131952048;

    public static final int paramok = 2131952049;

    public static final int password_error = 2131952050;

    public static final int passwordconfirm_error = 2131952052;

    public static final int pathsound = 2131952057;

    public static final int perr = 2131952058;

    public static final int podpsend = 2131952059;

    public static final int pogr = 2131952060;

    public static final int polnob = 2131952061;

    public static final int povdeistvdo = 2131952062;

    public static final int povdestv = 2131952063;

    public static final int povereno = 2131952064;

    public static final int poveritasmk = 2131952065;

    public static final int poveritel = 2131952066;

    public static final int poverkaexpired = 2131952067;

    public static final int povernav = 2131952068;

    public static final int povorg = 2131952069;

    public static final int povtime = 2131952070;

    public static final int povust = 2131952071;

    public static final int pressure = 2131952072;

    public static final int privust = 2131952073;

    public static final int procbat = 2131952074;

    public static final int prompt_emadd1 = 2131952075;

    public static final int prompt_email = 2131952076;

    public static final int prompt_emaillogin = 2131952077;

    public static final int prompt_emailoff = 2131952078;

    public static final int prompt_emailruk = 2131952079;

    public static final int prompt_emailzak = 2131952080;

    public static final int prompt_password = 2131952081;

    public static final int prompt_passwordconfirm = 2131952082;

    public static final int prompt_passwordruk = 2131952083;

    public static final int prosh = 2131952084;

    public static final int prot = 2131952085;

    public static final int protpov = 2131952086;

    public static final int protpovnum = 2131952087;

    public static final int qr_code = 2131952088;

    public static final int qrsc = 2131952089;

    public static final int razr = 2131952090;

    public static final int reasons = 2131952091;

    public static final int reestr_error = 2131952092;

    public static final int regimdef = 2131952093;

    public static final int register = 2131952094;

    public static final int regok = 2131952095;

    public static final int resconfirm = 2131952096;

    public static final int restore_pass = 2131952097;

    public static final int restore_password_message = 2131952098;

    public static final int restore_password_title = 2131952099;

    public static final int rukovoditel = 2131952100;

    public static final int savelog = 2131952101;

    public static final int search = 2131952102;

    public static final int select_data = 2131952107;

    public static final int select_tip = 2131952108;

    public static final int selectsinglemitypenumber = 2131952109;

    public static final int send_arsh = 2131952110;

    public static final int send_met = 2131952111;

    public static final int send_pov = 2131952112;

    public static final int send_ruk = 2131952113;

    public static final int send_zak = 2131952114;

    public static final int sendmail = 2131952115;

    public static final int seria = 2131952116;

    public static final int serialnumber = 2131952117;

    public static final int serverbase = 2131952118;

    public static final int servercrm = 2131952119;

    public static final int servername = 2131952120;

    public static final int serverphoto = 2131952121;

    public static final int signCipher = 2131952124;

    public static final int sign_mi = 2131952125;

    public static final int sign_pass = 2131952126;

    public static final int singlemanufacture_num_hint = 2131952127;

    public static final int singlemanufacture_year = 2131952128;

    public static final int singlemitype_number = 2131952129;

    public static final int singlemodification_hint = 2131952130;

    public static final int snils_error = 2131952131;

    public static final int srokistek = 2131952132;

    public static final int srwater = 2131952133;

    public static final int startpok = 2131952134;

    public static final int startpoksc = 2131952135;

    public static final int sticker_num = 2131952137;

    public static final int sticker_num_hint = 2131952138;

    public static final int street = 2131952139;

    public static final int swPovperiod = 2131952140;

    public static final int swPovperv = 2131952141;

    public static final int swcold = 2131952142;

    public static final int swhot = 2131952143;

    public static final int syncserv = 2131952144;

    public static final int syncxml = 2131952145;

    public static final int tabmax = 2131952146;

    public static final int tabmin = 2131952147;

    public static final int tabper = 2131952148;

    public static final int tel_error = 2131952149;

    public static final int tempair = 2131952150;

    public static final int tempairfull = 2131952151;

    public static final int temperwater = 2131952152;

    public static final int tempwater = 2131952153;

    public static final int tempwaterfull = 2131952154;

    public static final int text_end_pok = 2131952155;

    public static final int text_feedback = 2131952156;

    public static final int text_instruct = 2131952157;

    public static final int text_jacarta = 2131952158;

    public static final int text_load_mail = 2131952159;

    public static final int text_metrolog = 2131952160;

    public static final int text_name_razrab = 2131952161;

    public static final int text_name_uppa = 2131952162;

    public static final int text_perepl = 2131952163;

    public static final int text_pov = 2131952164;

    public static final int text_rukov = 2131952165;

    public static final int text_rutok = 2131952166;

    public static final int text_search_dev = 2131952167;

    public static final int text_send_mail = 2131952168;

    public static final int text_start_pok = 2131952169;

    public static final int text_svidreg = 2131952170;

    public static final int text_version = 2131952171;

    public static final int text_versionflcon = 2131952172;

    public static final int time = 2131952173;

    public static final int timecancelpov = 2131952174;

    public static final int tip = 2131952175;

    public static final int tit_btenable = 2131952176;

    public static final int tit_cfp = 2131952177;

    public static final int tit_connect = 2131952178;

    public static final int tit_del = 2131952179;

    public static final int tit_eco_calc = 2131952180;

    public static final int tit_har = 2131952181;

    public static final int tit_izm = 2131952182;

    public static final int tit_pok = 2131952183;

    public static final int tit_pov = 2131952184;

    public static final int tit_send = 2131952185;

    public static final int tit_serch = 2131952186;

    public static final int token = 2131952187;

    public static final int type = 2131952188;

    public static final int typecnt = 2131952189;

    public static final int updateconf = 2131952190;

    public static final int valid_date = 2131952191;

    public static final int vetalon = 2131952192;

    public static final int vladsi = 2131952193;

    public static final int vrf_date = 2131952194;

    public static final int vsc = 2131952195;

    public static final int znak_error = 2131952196;
  }

  public static final class style {
    private style() {}

    public static final int Theme_Uppa = 2132017788;

    public static final int Theme_Uppa_AppBarOverlay = 2132017789;

    public static final int Theme_Uppa_NoActionBar = 2132017790;

    public static final int Theme_Uppa_PopupOverlay = 2132017791;

    public static final int Theme_Uppa_Starting = 2132017792;

    public static final int mySpinnerItemStyle = 2132018276;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2132148224;

    public static final int data_extraction_rules = 2132148225;

    public static final int provider_paths = 2132148227;
  }
}
