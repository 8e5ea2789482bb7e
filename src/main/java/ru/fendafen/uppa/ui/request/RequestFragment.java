/*
 * Shows open requests read from the local SQLite table request and offers a button that leads to
 * the har1 screen. onCreateView builds the list and adapter, loads the rows, and wires the button.
 * When BtConnection.bMestopol is set and a location is known, a click stores the coordinates in
 * btConnection and sends a reverse-geocoding call through Retrofit. The reply is shown in a
 * dialog, and confirming it posts the city, street and house into Har1Fragment's static fields
 * through that fragment's handler. Navigation happens right after the call is sent, without
 * waiting for the reply.
 */
package ru.fendafen.uppa.ui.request;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.fendafen.uppa.ApiOpenStreetService;
import ru.fendafen.uppa.DBHelper;
import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.MyLocationListener;
import ru.fendafen.uppa.OpenStreetClient;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.RequestAdapter;
import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.databinding.FragmentRequestBinding;
import ru.fendafen.uppa.ui.RequestItem;
import ru.fendafen.uppa.ui.application.uppa;
import ru.fendafen.uppa.ui.har1.Har1Fragment;

public class RequestFragment extends Fragment {

    private FragmentRequestBinding binding;
    private RecyclerView recyclerView;
    private RequestAdapter adapter;
    /**
     * The same list object is handed to the adapter; loadRequestsFromDB clears and refills it in
     * place and then notifies the adapter.
     */
    private List<RequestItem> requestList = new ArrayList<>();

    private BtConnection btConnection;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentRequestBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Инициализация RecyclerView
        recyclerView = root.findViewById(R.id.recyclerViewRequests);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        
        // Инициализация адаптера с обработчиком клика
        adapter = new RequestAdapter(requestList, item -> {
            // A tap on a row only shows a short toast with that request's fio.
            Toast.makeText(getContext(), "Заявка: " + item.getFio(), Toast.LENGTH_SHORT).show();
        });
        // The adapter must exist before the load below, because loadRequestsFromDB calls
        // adapter.notifyDataSetChanged.
        recyclerView.setAdapter(adapter);

        // Загрузка заявок из базы данных
        loadRequestsFromDB();

        // Добавляем обработчик для кнопки
        ImageButton btnNewRequest = root.findViewById(R.id.ibnewreq);
        btnNewRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When bMestopol is false, the address lookup is skipped and the click goes
                // straight to navigation.
                if (BtConnection.bMestopol) {
                    // With no known location, a locnotfound toast is shown instead, and navigation
                    // still follows.
                    if (MyLocationListener.imHere != null) {
                        // Doubles become strings through String.valueOf, e.g. 55.75 becomes
                        // "55.75", which is the form the request takes.
                        btConnection.sLatitude = String.valueOf(MyLocationListener.imHere.getLatitude());
                        btConnection.sLongitude = String.valueOf(MyLocationListener.imHere.getLongitude());

                        // Получаем адрес из OpenStreetMap
                        ApiOpenStreetService apiOpenStreetService = OpenStreetClient.getApiOpenStreetService();
                        Call<MainActivity.MessageOpenStreet> call = apiOpenStreetService.messagesopenstreet(
                                btConnection.sLatitude, 
                                btConnection.sLongitude);

                        // enqueue returns at once, so the navigation at the end of this handler
                        // runs before any reply; the dialog and confirmAddress happen after har1
                        // is already showing.
                        call.enqueue(new Callback<MainActivity.MessageOpenStreet>() {
                            @Override
                            public void onResponse(Call<MainActivity.MessageOpenStreet> call, 
                                                 Response<MainActivity.MessageOpenStreet> response) {
                                // A non-successful response shows nothing; each address part
                                // defaults to an empty string when its field is absent.
                                if (response.isSuccessful()) {
                                    String sCity = "";
                                    String sStreet = "";
                                    String sHome = "";

                                    if (response.body().address.house_number != null) {
                                        sHome = response.body().address.house_number;
                                    }
                                    // The town name falls back from city to village to suburb.
                                    // With none of them present, the town name stays empty.
                                    if (response.body().address.city != null) {
                                        sCity = response.body().address.city;
                                    } else if (response.body().address.village != null) {
                                        sCity = response.body().address.village;
                                    } else if (response.body().address.suburb != null) {
                                        sCity = response.body().address.suburb;
                                    }
                                    // The street comes only from road; with no road it stays
                                    // empty.
                                    if (response.body().address.road != null) {
                                        sStreet = response.body().address.road;
                                    }

                                    // Показываем диалог с адресом
                                    String finalSCity = sCity;
                                    // sCity, sStreet and sHome are reassigned above, so they are
                                    // not effectively final; the lambdas below can capture only
                                    // these copies.
                                    String finalSStreet = sStreet;
                                    String finalSHome = sHome;
                                    // The dialog cannot be dismissed by tapping outside it, so the
                                    // user must choose confirm or manual input.
                                    new MaterialAlertDialogBuilder(getContext())
                                            .setCancelable(false)
                                            .setTitle(R.string.opr_addr)
                                            .setMessage(buildAddressMessage(finalSCity, finalSStreet, finalSHome))
                                            .setPositiveButton(R.string.confirm, (dialog, which) -> {
                                                // Only confirmation writes the address into har1;
                                                // choosing manual input leaves those fields
                                                // untouched.
                                                confirmAddress(finalSCity, finalSStreet, finalSHome);
                                            })
                                            .setNegativeButton(R.string.manualinput, (dialog, which) -> {
                                                // Просто закрываем диалог
                                            })
                                            .show();
                                }
                            }

                            @Override
                            public void onFailure(Call<MainActivity.MessageOpenStreet> call, Throwable t) {
                                // On failure the error is only printed; no dialog appears and
                                // har1's fields stay as they were.
                                System.out.println("failure " + t);
                            }
                        });
                    } else {
                        // The toast uses the application context from uppa, not this fragment's
                        // context.
                        Toast.makeText(uppa.getContext().getApplicationContext(),
                                getResources().getString(R.string.locnotfound), 
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Переход к фрагменту har1
                Navigation.findNavController(v).navigate(R.id.action_nav_request_to_nav_har12);
            }
        });

        return root;
    }

    /**
     * Reads every row with f_process = 0, oldest f_dateout first, and replaces requestList's
     * contents with them; with no matching rows the list ends up empty.
     */
    private void loadRequestsFromDB() {
        DBHelper dbHelper = new DBHelper(getContext());
        // A readable connection is enough because this method only runs a SELECT.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        // Выполняем запрос к таблице request, сортируем по дате по возрастанию
        Cursor cursor = db.rawQuery(
            "SELECT f_index, f_klientid, f_objectid, f_numpribor, f_dateout, f_summa, " +
            "f_poveritelid, f_numtel, f_address, f_flat, f_domofon, f_fio, f_process, f_dateout " +
            "FROM request " +
            "WHERE f_process = 0 " +  // Добавляем условие, что заявка не обработана
            "ORDER BY f_dateout",      // Сортировка по дате по возрастанию
            null
        );

        // Очищаем текущий список
        requestList.clear();

        // Читаем данные из курсора
        if (cursor.moveToFirst()) {
            do {
                // Values are read by position in the SELECT, so changing the column order there
                // shifts these indices; index 13 is the second f_dateout in the list and holds the
                // same value as index 4.
                RequestItem item = new RequestItem(
                    cursor.getInt(0),           // f_index
                    cursor.getString(11),       // f_fio
                    cursor.getString(8),        // f_address
                    cursor.getString(9),        // f_flat
                    cursor.getString(10),       // f_domofon
                    cursor.getLong(13),         // f_dateout
                    cursor.getDouble(5),        // f_summa
                    cursor.getInt(12)           // f_process
                );
                requestList.add(item);
            } while (cursor.moveToNext());
        }

        // Закрываем курсор и базу данных
        cursor.close();
        // Both are closed before the notify, because each row's values have already been read into
        // a RequestItem.
        db.close();

        // Обновляем адаптер
        adapter.notifyDataSetChanged();
    }

    // Вспомогательный метод для построения сообщения с адресом
    private String buildAddressMessage(String city, String street, String home) {
        // Joins the chekedaddr header and the three parts with newlines; for "X", "Y", "" the
        // result is the header, then X, then Y, then an empty last line, so a missing part appears
        // as a blank line.
        return getString(R.string.chekedaddr) + "\n" +
               city + "\n" +
               street + "\n" +
               home;
    }

    // Вспомогательный метод для обработки подтверждения адреса
    private void confirmAddress(String city, String street, String home) {
        // The runnable writes into Har1Fragment's static fields, so etcity, etstreet and ethome
        // must be set by the time it runs.
        Runnable updateUI = () -> {
            Har1Fragment.etcity.setText(city);
            Har1Fragment.etstreet.setText(street);
            Har1Fragment.ethome.setText(home);
        };
        // Posting puts the update on mainHandler's queue, so it runs after messages already queued
        // there and not inside the dialog callback.
        Har1Fragment.mainHandler.post(updateUI);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the view hierarchy once the view is destroyed.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hidden on every start; nothing in this class shows the bar again.
        MainActivity.bottomNavigationView.setVisibility(View.GONE);
    }
}
