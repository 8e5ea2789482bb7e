package ru.ZalteVio.JCSP.tools.common.window;

import android.util.Log;

import java.util.Vector;

/**
 * Симулятор событий дополнительной аутентификации для отладки GUI.
 */
public final class Simulator extends Thread implements ISimulatorThread, DialogConstants {

    /**
     * Таймаут ожидания показа диалога, в миллисекундах.
     */
    public static final int WAIT_TIMEOUT = 2000;

    public static final int SIMULATOR_ACTION_DOWN = -0xFF;

    /**
     * Период запроса данных биометрического сканера, в мс.
     */
    public static final int REQUEST_PERIOD = 500;

    /**
     * Значение возвращаемого события биометрического сканера.
     */
    public static final int BIO_SIMULATOR_EVENT = 0xABCD;

    /**
     * Обработчик симулируемых событий.
     */
    private IDialogEventSimulator objectForSimulation = null;

    /**
     * Очередь событий биометрического сканера, которые необходимо отработать.
     */
    private final Vector<Object> availableBioEvents = new Vector<Object>();

    /**
     * Конструктор симулятора.
     *
     * @param _object Обработчик симулируемых событий.
     */
    public Simulator(IDialogEventSimulator _object) {
        super("Simulator");
        Log.v("CSP_DIALOG", "Simulator() : constructing simulator.");
        objectForSimulation = _object;
    }

    @Override
    public void begin() {
        Log.v("CSP_DIALOG", "Simulator() : starting simulator.");
        this.start();
    }

    @Override
    public void end() {
        Log.v("CSP_DIALOG", "Simulator() : stopping simulator.");
    }

    @Override
    public void run() {
        Log.v("CSP_DIALOG", "Simulator() : running...");

        // Polls every WAIT_TIMEOUT (2000 ms) until the dialog shows. Interrupts are swallowed, so
        // the thread keeps waiting, and end() does not stop it.
        while (!objectForSimulation.isShowing()) {
            try {
                sleep(WAIT_TIMEOUT);
            } catch (InterruptedException e) {
            }
        }

        // заполняем данными
        objectForSimulation.fill();

        // Only dialog type -2 enters the Bio loop. Any other type is filled once and the thread
        // ends.
        boolean isBio = (objectForSimulation.getDialogType() == -2); // проверка для BIO диалога

        while (isBio && objectForSimulation.isShowing()) { // BIO диалог все еще активен
            try {
                sleep(REQUEST_PERIOD);
            } catch (InterruptedException e) {
            }
            // BIO демо сценарий происходит в потоке Симулятора, а не UI Event Dispatch Thread (EDT)
            synchronized (availableBioEvents) { // проверка BIO симуляции
                // At most one queued event is used per REQUEST_PERIOD, so three pushes take about
                // 1.5 s to drain. fill() runs under the lock, so push() blocks until it returns.
                if (!availableBioEvents.isEmpty()) { // есть дата для отработки
                    availableBioEvents.remove(0); // тратим дату
                    objectForSimulation.fill();
                }
            }
        }
        Log.v("CSP_DIALOG", "Simulator() : done.");
    }

    @Override
    public void push() {
        Log.v("CSP_DIALOG", "Simulator() : push()...");
        // Pushes while the dialog is hidden are dropped. Events still queued when it closes are
        // never used.
        if (!objectForSimulation.isShowing()) {
            return;
        }
        Log.v("CSP_DIALOG", "Simulator() : push(), adding task...");
        // добавляем данные в очередь событий BIO
        synchronized (availableBioEvents) {
            availableBioEvents.add(new Object()); // делаем событие
        }
    }
}
